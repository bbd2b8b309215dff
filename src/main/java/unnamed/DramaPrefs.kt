package unnamed

import android.text.format.DateUtils
import com.google.gson.Gson
import com.branevan.game.commongamenew.GameApplication
import com.branevan.game.commongamenew.drama.data.DramaBean
import com.branevan.game.commongamenew.drama.data.DramaRecordItem
import com.branevan.game.commongamenew.drama.data.HomeTabModel
import com.branevan.game.commongamenew.drama.data.WakePopWindowDataBean
import com.branevan.game.utils.util.DateTimeUtil

object DramaPrefs {
    @JvmField val firstStartKey = StringDecoder.decode("")

    @JvmField val needFlagLKey = StringDecoder.decode("")
    @JvmField val extraRecordsKey = StringDecoder.decode("")
    @JvmField val recordsKey = StringDecoder.decode("")
    @JvmField val dramasKey = StringDecoder.decode("")
    // 剧集ID -> 索引集合
    @JvmField val dramaIndexesKey = StringDecoder.decode("")
    @JvmField val needFlagHKey = StringDecoder.decode("")
    @JvmField val needFlagJKey = StringDecoder.decode("")
    @JvmField val needFlagKKey = StringDecoder.decode("")
    @JvmField val needFlagGKey = StringDecoder.decode("")
    @JvmField val widgetSwitchKey = StringDecoder.decode("")
    @JvmField val needFlagIKey = StringDecoder.decode("")
    @JvmField val durationKey = StringDecoder.decode("")
    @JvmField val todayCountTimeKey = StringDecoder.decode("")
    @JvmField val todayCountKey = StringDecoder.decode("")
    @JvmField val dailyTimesTimeKey = StringDecoder.decode("")
    @JvmField val dailyTimesKey = StringDecoder.decode("")
    @JvmField val countGKey = StringDecoder.decode("")
    @JvmField val countEKey = StringDecoder.decode("")
    @JvmField val countAKey = StringDecoder.decode("")
    @JvmField val executeKey = StringDecoder.decode("")
    @JvmField val levelKey = StringDecoder.decode("")
    @JvmField val styleJKey = StringDecoder.decode("")
    @JvmField val stateFlagKey = StringDecoder.decode("")
    @JvmField val styleLKey = StringDecoder.decode("")
    @JvmField val styleMKey = StringDecoder.decode("")
    @JvmField val altBallShowCountKey = StringDecoder.decode("")
    @JvmField val altBallShowTimeKey = StringDecoder.decode("")
    @JvmField val dailyCountPKey = StringDecoder.decode("")
    @JvmField val dailyCountPTimeKey = StringDecoder.decode("")
    @JvmField val lastCheckTimeKey = StringDecoder.decode("")
    @JvmField val lastSyncTimeKey = StringDecoder.decode("")
    @JvmField val initializedKey = StringDecoder.decode("")
    @JvmField val timeUKey = StringDecoder.decode("")
    @JvmField val ballClickCountKey = StringDecoder.decode("")
    @JvmField val widgetAddedKey = StringDecoder.decode("")
    @JvmField val ballClickTimeKey = StringDecoder.decode("")
    @JvmField val timeYKey = StringDecoder.decode("")
    @JvmField val timeZKey = StringDecoder.decode("")
    @JvmField val ballStyleKey = StringDecoder.decode("")
    @JvmField val ballClosedTimeKey = StringDecoder.decode("")
    @JvmField val intervalCKey = StringDecoder.decode("")
    @JvmField val altBallDailyLimitKey = StringDecoder.decode("")
    @JvmField val homeTabKey = StringDecoder.decode("")
    @JvmField val valueFKey = StringDecoder.decode("")
    @JvmField val timeGKey = StringDecoder.decode("")
    @JvmField val styleHKey = StringDecoder.decode("")
    @JvmField val styleIKey = StringDecoder.decode("")
    @JvmField val flagJKey = StringDecoder.decode("")
    @JvmField val timeKKey = StringDecoder.decode("")
    @JvmField val timeLKey = StringDecoder.decode("")
    @JvmField val flagMKey = StringDecoder.decode("")
    @JvmField val timeNKey = StringDecoder.decode("")
    @JvmField val timeStringOKey = StringDecoder.decode("")
    @JvmField val wakePopDataKey = StringDecoder.decode("")
    @JvmField val timeStringQKey = StringDecoder.decode("")
    private val flagRKey = StringDecoder.decode("")
    private val flagSKey = StringDecoder.decode("")
    private val countTKey = StringDecoder.decode("")
    private val positionKey = StringDecoder.decode("")


    private fun setDailyTimesTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(dailyTimesTimeKey, time)
    }

    private fun setTodayCountTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(todayCountTimeKey, time)
    }

     private fun getDailyTimesTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(dailyTimesTimeKey, 0)
    }

    private fun getTodayCountTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(todayCountTimeKey, 0)
    }

    fun getPosition(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(positionKey, 0)
    }
    
    fun updateTimeG() {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeGKey, System.currentTimeMillis())
    }
    
    fun getDuration(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(durationKey, DefaultValues.getDefaultDuration())
    }

    fun setDailyTimes(count: Int) {
        setDailyTimesTime(System.currentTimeMillis())
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(dailyTimesKey, count)
    }

    fun getTimeU(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeUKey, 0)
    }
    
    fun getTimeZ(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeZKey, 0)
    }

    fun setCountA(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(countAKey, count)
    }

    fun isFlagS(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(flagSKey, false)
    }

    fun setCountE(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(countEKey, count)
    }

    fun getLevel(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(levelKey, 1)
    }

    fun setWidgetSwitchOn(on: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(widgetSwitchKey, on)
    }

    fun getLastCheckTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(lastCheckTimeKey, 0)
    }

    fun setNeedFlagG(need: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(needFlagGKey, need)
    }

    fun getLastSyncTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(lastSyncTimeKey, 0)
    }

    fun setNeedFlagH(need: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(needFlagHKey, need)
    }

    fun getWakePopData(): WakePopWindowDataBean? {
        val value = MmkvStore.getMmkv(GameApplication.getContext()).getString(wakePopDataKey, "")
        if (value.isNullOrEmpty()) {
            return null
        }
        return Gson().fromJson(value, WakePopWindowDataBean::class.java)
    }

    fun setNeedFlagI(need: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(needFlagIKey, need)
    }

    fun isFlagM(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(flagMKey, false)
    }

    fun setNeedFlagJ(need: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(needFlagJKey, need)
    }

    fun isFlagR(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(flagRKey, false)
    }

    fun setNeedFlagK(need: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(needFlagKKey, need)
    }

    fun getWeekCount(week: Int): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(StringDecoder.decode("") + "$week", 0)
    }

    fun setNeedFlagL(need: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(needFlagLKey, need)
    }

    fun isFlagJ(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(flagJKey, false)
    }

    fun setNotificationShown(notificationShow: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(notificationKey, notificationShow)
    }

    fun getStyleI(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(styleIKey, 100)
    }

    fun setTimeN(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeNKey, time)
    }

    fun getStyleH(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(styleHKey, 100)
    }

    fun setStyleL(style: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(styleLKey, style)
    }

    fun isStateFlag(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(stateFlagKey, false)
    }

    fun setStyleM(style: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(styleMKey, style)
    }

    fun getStyleJ(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(styleJKey, "") ?: ""
    }

    fun setShowTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(showTimeKey, time)
    }

    fun isFirstStart(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(firstStartKey, true)
    }

    fun setBallShowCount(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(ballShowCountKey, count)
    }

    fun isNotificationShown(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(notificationKey, false)
    }

    fun setShowDialog(show: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(showDialogKey, show)
    }

    fun isInitialized(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(initializedKey, false)
    }

    fun setTimeDValue(time: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(timeDKey, time)
    }

    fun isWidgetSwitchOn(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(widgetSwitchKey, true)
    }

    fun setAltBallDailyLimit(limit: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(altBallDailyLimitKey, limit)
    }

    fun isNeedFlagG(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(needFlagGKey, true)
    }

    fun setIntervalC(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(intervalCKey, time)
    }

    fun isNeedFlagH(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(needFlagHKey, true)
    }

    fun setBallStyle(style: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(ballStyleKey, style)
    }

    fun isNeedFlagI(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(needFlagIKey, true)
    }

    fun setBallClickCount(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(ballClickCountKey, count)
    }

    fun isNeedFlagJ(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(needFlagJKey, true)
    }

    fun markInitialized() {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(initializedKey, true)
    }

    fun isNeedFlagK(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(needFlagKKey, true)
    }

    fun setWidgetAdded(added: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(widgetAddedKey, added)
    }

    
    fun getValueF(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(valueFKey, "")!!
    }

    fun isNeedFlagL(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(needFlagLKey, true)
    }
    
    fun setPosition(position: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(positionKey, position)
    }
    
    fun getBallClickTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(ballClickTimeKey, 0)
    }

    fun removeRecord(dramaRecordItem: DramaRecordItem) {
        val records = getRecords()
        if (records.contains(dramaRecordItem)) {
            records.remove(dramaRecordItem)
        }

        val value = Gson().toJson(records)
        MmkvStore.getMmkv(GameApplication.getContext()).putString(recordsKey, value)
    }

   
    fun setDuration(duration: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(durationKey, duration)
    }

    fun getDramas(): MutableList<DramaBean> {
        val value = MmkvStore.getMmkv(GameApplication.getContext()).getString(dramasKey, "") ?: ""
        if (value.isBlank()) {
            return mutableListOf()
        }
        return Gson().fromJson<MutableList<DramaBean>>(value, DramaBeanListType().type)
    }

    /**
     * 获取是否执行动作的标志
     */
    fun isExecute(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(executeKey, true)
    }

    fun removeDrama(dramaBean: DramaBean) {
        val dramas = getDramas()
        if (dramas.contains(dramaBean)) {
            dramas.remove(dramaBean)
        }

        val value = Gson().toJson(dramas)
        MmkvStore.getMmkv(GameApplication.getContext()).putString(dramasKey, value)
    }

    fun setTimeU(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeUKey, time)
    }
    
    fun getTimeL(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeLKey, 0)
    }
    
    fun saveTodayCount(count: Int) {
        setTodayCountTime(System.currentTimeMillis())
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(todayCountKey, count)
    }
    
    fun updateTimeZ() {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeZKey, System.currentTimeMillis())
    }

    fun getHomeTab(): HomeTabModel {
        val tabModel = MmkvStore.getMmkv(GameApplication.getContext())
            .getString(homeTabKey, HomeTabModel.DEFAULT.model)
        return when (tabModel) {
            HomeTabModel.FIRST_RED_PACKET_GROUP.model -> HomeTabModel.FIRST_RED_PACKET_GROUP
            HomeTabModel.HAS_RED_PACKET_GROUP.model -> HomeTabModel.HAS_RED_PACKET_GROUP
            HomeTabModel.ONLY_RED_PACKET_GROUP.model -> HomeTabModel.ONLY_RED_PACKET_GROUP
            else -> HomeTabModel.DEFAULT
        }
    }

    fun setFlagS(value:Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(flagSKey, value)
    }
    
    fun getBallClosedTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(ballClosedTimeKey, 0)
    }

    fun setCountT(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(countTKey, count)
    }

    fun setLevel(level: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(levelKey, level)
    }

    fun getTimeStringO(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(timeStringOKey, "")!!
    }

    fun setCountG(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(countGKey, count)
    }

    fun setLastCheckTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(lastCheckTimeKey, time)
    }

    fun getTimeY(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeYKey, 0)
    }

    fun getTimeK(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeKKey, 0)
    }


    fun setDailyCountP(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(dailyCountPKey, count)
    }

    fun setLastSyncTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(lastSyncTimeKey, time)
    }

    /**
     * 获取所有索引（1 到 DramaConfig 给出的上限）
     */
    fun getAllIndexes(): Set<Int> {
        val indexes = mutableSetOf<Int>()
        val maxIndex = DramaConfig.getMaxIndex()
        for (i in 1..maxIndex) {
            indexes.add(i)
        }
        return indexes
    }

    fun addDrama(dramaBean: DramaBean) {
        val dramas = getDramas()
        if (dramas.contains(dramaBean)) {
            dramas.remove(dramaBean)
        }
        dramas.add(dramaBean)

        val value = Gson().toJson(dramas)
        MmkvStore.getMmkv(GameApplication.getContext()).putString(dramasKey, value)
    }

    fun addRecord(dramaRecordItem: DramaRecordItem) {
        val records = getRecords()
        if (records.contains(dramaRecordItem)) {
            records.remove(dramaRecordItem)
        }

        records.add(dramaRecordItem)

        val value = Gson().toJson(records)
        MmkvStore.getMmkv(GameApplication.getContext()).putString(recordsKey, value)
    }
    
    fun getTimeStringQ(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(timeStringQKey, "")!!
    }

    fun setDailyCountPTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(dailyCountPTimeKey, time)
    }

    fun setWakePopData(data: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(wakePopDataKey, data)
    }

    fun getTimeG(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeGKey, 0)
    }


    fun setAltBallShowCount(count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(altBallShowCountKey, count)
    }


    fun setFlagJ(value: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(flagJKey, value)
    }

    // 记录的时间不是今天时计数清零
    fun getTodayCount(): Int {
        val lastTime = getTodayCountTime()
        return if (DateTimeUtil.isToday(lastTime)) {
            MmkvStore.getMmkv(GameApplication.getContext()).getInt(todayCountKey, 0)
        } else {
            saveTodayCount(0)
            0
        }
    }

    fun getDailyCountP(): Int {
        val lastTime = getDailyCountPTime()
        return if (DateTimeUtil.isToday(lastTime)) {
            MmkvStore.getMmkv(GameApplication.getContext()).getInt(dailyCountPKey, 0)
        } else {
            setDailyCountP(0)
            0
        }
    }
    
    fun getDailyTimes(): Int {
        val lastTime = getDailyTimesTime()
        return if (DateTimeUtil.isToday(lastTime)) {
            MmkvStore.getMmkv(GameApplication.getContext()).getInt(dailyTimesKey, 0)
        } else {
            setDailyTimes(0)
            0
        }
    }

    fun setAltBallShowTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(altBallShowTimeKey, time)
    }

    fun setFlagR(value: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(flagRKey, value)
    }
    
    fun getTimeString(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(StringDecoder.decode(""), "")!!
    }
    
    fun getCountG(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(countGKey, 0)
    }

    fun saveDramaJson(dramaBean: DramaBean) {
        val value = Gson().toJson(dramaBean)
        MmkvStore.getMmkv(GameApplication.getContext()).putString(dramaJsonKey, value)
    }

    fun setWeekCount(week: Int, count: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(StringDecoder.decode("") + "$week", count)
    }

    fun getExtraRecords(): MutableList<DramaRecordItem> {
        val value = MmkvStore.getMmkv(GameApplication.getContext()).getString(extraRecordsKey, "") ?: ""
        if (value.isBlank()) {
            return mutableListOf()
        }
        return Gson().fromJson<MutableList<DramaRecordItem>>(value, LanwangRecordListType().type)
    }

    fun addExtraRecord(dramaRecordItem: DramaRecordItem) {
        val records = getExtraRecords()
        if (records.contains(dramaRecordItem)) {
            records.remove(dramaRecordItem)
        }

        records.add(dramaRecordItem)

        val value = Gson().toJson(records)
        MmkvStore.getMmkv(GameApplication.getContext()).putString(extraRecordsKey, value)
    }
    
    fun getCountA(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(countAKey, 0)
    }

    fun saveIndexes(dramaId: Long, indexSet: Set<Int>) {
        val gson = Gson()
        val sp = MmkvStore.getMmkv(GameApplication.getContext())

        // 1. 读取原有数据（Map<剧集ID, 索引集合>）
        val jsonStr = sp.getString(dramaIndexesKey, "") ?: ""
        val indexMap: MutableMap<Long, MutableSet<Int>> = if (jsonStr.isBlank()) {
            mutableMapOf()
        } else {
            gson.fromJson<MutableMap<Long, MutableSet<Int>>>(jsonStr, SaveIndexesMapType().type)
        }

        // 2. 更新目标剧集的索引集合
        val dramaIndexes = indexMap[dramaId] ?: mutableSetOf()
        dramaIndexes.addAll(indexSet) // 叠加新索引（避免覆盖）
        indexMap[dramaId] = dramaIndexes

        // 3. 写回本地（转成JSON字符串存储）
        MmkvStore.getMmkv(GameApplication.getContext()).putString(dramaIndexesKey, gson.toJson(indexMap))
    }

    fun setFlagM(value: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(flagMKey, value)
    }
    
    fun getAltBallShowCount(): Int {
        val lastTime = getAltBallShowTime()
        return if (DateTimeUtil.isToday(lastTime)) {
            MmkvStore.getMmkv(GameApplication.getContext()).getInt(altBallShowCountKey, 0)
        } else {
            setAltBallShowCount(0)
            0
        }
    }

    fun getDramaJson(): DramaBean {
        val dramaJson = MmkvStore.getMmkv(GameApplication.getContext()).getString(dramaJsonKey, StringDecoder.decode(""))
        
        return Gson().fromJson<DramaBean>(dramaJson, DramaBeanType().type)
            ?: throw NullPointerException(StringDecoder.decode(""))
    }
    
    fun getCountE(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(countEKey, 0)
    }

    fun setFirstStart(isFirstStart: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(firstStartKey, isFirstStart)
    }

    fun setStyleI(style: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(styleIKey, style)
    }


    fun getTimeN(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(timeNKey, 0)
    }

    fun setTimeY(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeYKey, time)
    }

    fun setStyleH(style: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(styleHKey, style)
    }

    
    fun getStyleL(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(styleLKey, StringDecoder.decode("")) ?: ""
    }

    fun setModeValue(mode: Int) {
        MmkvStore.getMmkv(GameApplication.getContext()).putInt(
            StringDecoder.decode(""), mode
        )
    }

    fun setStateFlag(state: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(stateFlagKey, state)
    }

    
    fun getStyleM(): String {
        return MmkvStore.getMmkv(GameApplication.getContext()).getString(styleMKey, StringDecoder.decode("")) ?: ""
    }
    
    fun setTimeString(time: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(StringDecoder.decode(""), time)
    }

    fun setStyleJ(style: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(styleJKey, style)
    }
    
    fun getRecords(): MutableList<DramaRecordItem> {
        val value = MmkvStore.getMmkv(GameApplication.getContext()).getString(recordsKey, "") ?: ""
        if (value.isBlank()) {
            return mutableListOf()
        }
        return Gson().fromJson<MutableList<DramaRecordItem>>(value, DramaRecordListType().type)
    }
    
    fun getModeValue(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(StringDecoder.decode(""), 1)
    }

    fun getShowTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(showTimeKey, 0)
    }

    fun setValueF(value: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(valueFKey, value)
    }

    fun setBallClickTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(ballClickTimeKey, time)
    }
    
    // 记录的时间不是今天时把计数置为 1，本次返回 0
    fun getBallShowCount(): Int {
        val shownToday = DateUtils.isToday(getShowTime())
        return if (shownToday) {
            MmkvStore.getMmkv(GameApplication.getContext()).getInt(ballShowCountKey, 0)
        } else {
            setBallShowCount(1)
            0
        }
    }
    
    fun isShowDialog(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(showDialogKey, false)
    }
    
    fun setExecute(execute: Boolean) {
        MmkvStore.getMmkv(GameApplication.getContext()).putBoolean(executeKey, execute)
    }

    fun getDailyCountPTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(dailyCountPTimeKey, 0)
    }

    fun getAltBallShowTime(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(altBallShowTimeKey, 0)
    }

    fun getTimeDValue(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(timeDKey, 0)
    }

    fun updateTimeL() {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeLKey, System.currentTimeMillis())
    }

    fun getAltBallDailyLimit(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(altBallDailyLimitKey, 180)
    }

    fun setHomeTab(model: HomeTabModel) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(homeTabKey, model.model)
    }

    fun getIntervalC(): Long {
        return MmkvStore.getMmkv(GameApplication.getContext()).getLong(intervalCKey, 5 * DateUtils.MINUTE_IN_MILLIS)
    }
    
    fun setBallClosedTime(time: Long) {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(ballClosedTimeKey, time)
    }

    fun getBallStyle(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(ballStyleKey, 2)
    }

    fun setTimeStringO(time: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(timeStringOKey, time)
    }

    fun getIndexes(dramaId: Long): Set<Int> {
        val sp = MmkvStore.getMmkv(GameApplication.getContext())
        // 1. 读取原有数据（Map<剧集ID, 索引集合>）
        val jsonStr = sp.getString(dramaIndexesKey, "") ?: ""
        val indexMap: MutableMap<Long, MutableSet<Int>> = if (jsonStr.isBlank()) {
            mutableMapOf()
        } else {
            Gson().fromJson<MutableMap<Long, MutableSet<Int>>>(jsonStr, GetIndexesMapType().type)
        }
        // 2. 取出目标剧集的索引集合
        val dramaIndexes = indexMap[dramaId] ?: mutableSetOf()
        dramaIndexes.addAll(getAllIndexes()) // 叠加全部索引
        return dramaIndexes
    }

    fun getBallClickCount(): Int {
        val clickedToday = DateUtils.isToday(getBallClickTime())
        return if (clickedToday) {
            MmkvStore.getMmkv(GameApplication.getContext()).getInt(ballClickCountKey, 0)
        } else {
            setBallClickCount(0)
            0
        }
    }

    fun updateTimeK() {
        MmkvStore.getMmkv(GameApplication.getContext()).putLong(timeKKey, System.currentTimeMillis())
    }

    fun getCountT(): Int {
        return MmkvStore.getMmkv(GameApplication.getContext()).getInt(countTKey, 1)
    }
    
    fun isWidgetAdded(): Boolean {
        return MmkvStore.getMmkv(GameApplication.getContext()).getBoolean(widgetAddedKey, false)
    }

    fun setTimeStringQ(time: String) {
        MmkvStore.getMmkv(GameApplication.getContext()).putString(timeStringQKey, time)
    }

    @JvmField val showTimeKey = StringDecoder.decode("")
    @JvmField val ballShowCountKey = StringDecoder.decode("")
    @JvmField val timeDKey = StringDecoder.decode("")
    @JvmField val dramaJsonKey = StringDecoder.decode("")
    @JvmField val showDialogKey = StringDecoder.decode("")
    @JvmField val notificationKey = StringDecoder.decode("")
}
