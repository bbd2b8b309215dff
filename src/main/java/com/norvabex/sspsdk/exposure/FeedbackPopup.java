package com.norvabex.sspsdk.exposure;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.PopupWindowCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.ui.Toaster;
import com.norvabex.sspsdk.component.webview.WebViewUtils;
import com.norvabex.sspsdk.util.DisplayUtils;
import com.norvabex.sspsdk.util.SdkLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.lsd;

public class FeedbackPopup implements View.OnClickListener {
    private PopupWindow popupWindow;
    private int width;
    private int height;
    private FeedbackListener listener;
    private Context context;

    public FeedbackPopup(Context context) {
        this.context = context;
        width = DisplayUtils.dpToPx(context, 330.0F);
        height = DisplayUtils.dpToPx(context, 110.0F);
        View contentView = LayoutInflater.from(context).inflate(R.layout.qy_layout_feedback_popup_window, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setContentView(contentView);
        contentView.findViewById(R.id.qy_feedback_item1).setOnClickListener(this);
        contentView.findViewById(R.id.qy_feedback_item2).setOnClickListener(this);
    }

    public FeedbackPopup setListener(@NonNull FeedbackListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            Toaster.show(context, lsd.huren(""));
        }
        if (listener != null) {
            try {
                listener.onFeedbackSelected(10000, ((TextView) v).getText().toString());
            } catch (Exception e) {
                SdkLog.logErrorDetailed(lsd.huren(""), lsd.huren(""), e);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(View anchor) {
        WebViewUtils.setWindowAlpha(0.3f, anchor.getContext());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WebViewUtils.setWindowAlpha(1f, anchor.getContext());
            }
        });
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View contentView = popupWindow.getContentView();
        final int widthMode = popupWindow.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        int measureWidth = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWindow.getWidth()), widthMode);
        final int heightMode = popupWindow.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        int measureHeight = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(popupWindow.getHeight()), heightMode);
        contentView.measure(measureWidth,
                measureHeight);
        float ratio = (float) location[1] / DisplayUtils.getScreenHeight(anchor.getContext());
        if (ratio > 0.66) {
            int moveX = -popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
            int moveY = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight());
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, moveX, moveY, Gravity.CENTER);
        } else {
            int moveX = -popupWindow.getContentView().getMeasuredWidth() + anchor.getWidth();
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, moveX, 0, Gravity.CENTER);
        }
    }

    public interface FeedbackListener {
        void onFeedbackSelected(int position, String content);
    }
}
