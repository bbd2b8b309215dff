package com.norvabex.sspsdk.download;

import android.content.Context;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.constant.ExtraKey;
import com.norvabex.sspsdk.event.AdEventDispatcher;
import com.norvabex.sspsdk.util.AppContext;

import java.util.HashMap;

import unnamed.StringDecoder;

/**
 * Holds the launch flow shared by every handler. launch asks the subclass for LaunchParams and
 * stops if they are invalid. Otherwise it records the attempt in RecordDao, reports a START event
 * when needed, and then calls the subclass's doLaunch. The launchType given at construction
 * becomes the record's retry count on each launch. Subclasses supply buildParams and doLaunch and
 * start their intents with the context set here.
 */
abstract public class BaseLaunchHandler implements LaunchHandler {

    // Stored as the record's retry count on launch.
    public int launchType;
    /**
     * Filled from AppContext.getAppContext() at construction and used both by RecordDao and by
     * subclasses to start activities.
     */
    public Context context;

    public BaseLaunchHandler(int launchType) {
        this.launchType = launchType;
        context = AppContext.getAppContext();
    }

    /**
     * Builds the launch parameters, updates the stored record and launches the target.
     *
     * @param record record to launch
     * @return whether the launch succeeded
     */
    @Override
    public boolean launch(@NonNull DownloadRecord record) {
        boolean isLaunch = false;

        LaunchParams params = buildParams(record);
        // Invalid parameters end the call before the record or the store is touched, so no event
        // is reported.
        if (!params.valid) {
            return false;
        }

        int count = launchType;
        record.setRetryCount(count);

        DownloadRecord stored = RecordDao.getInstance(context).findByKey(record.getSalt());

        HashMap<ExtraKey, Object> extra = new HashMap<>();
        // On a first launch the record is stored and START is reported with the retry count under
        // COUNT.
        if (stored == null) {
            extra.put(ExtraKey.COUNT, count);
            RecordDao.getInstance(context).insert(record);
            AdEventDispatcher.getInstance().reportEventForId(record.getPath(), record.getName(), EventType.START, extra);
        } else {
            int weight = stored.getWeight();
            // A stored weight of 0 or 5 moves to 9 and is reported once as START, with an empty
            // extra map. Later launches see 9 and only sync the retry count: for example, a stored
            // count of 2 with launchType 3 is updated to 3.
            if (weight == 0 || weight == 5) {
                stored.setWeight(9);
                RecordDao.getInstance(context).update(stored);
                AdEventDispatcher.getInstance().reportEventForId(record.getPath(), record.getName(), EventType.START, extra);
            } else {
                if (stored.getRetryCount() != record.getRetryCount()) {
                    stored.setRetryCount(record.getRetryCount());
                    RecordDao.getInstance(context).update(stored);
                }
            }
        }

        // doLaunch runs whichever store branch was taken, and its result is what launch returns.
        isLaunch = doLaunch(params);

        String resultMessage = StringDecoder.huren("") + isLaunch;
        String recordMessage = StringDecoder.huren("") + record.describe();

        return isLaunch;
    }

}
