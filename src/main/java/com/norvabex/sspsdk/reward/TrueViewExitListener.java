package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.exposure.ExposureInfo;
import com.norvabex.sspsdk.ssp.activity.QyTrueViewActivity;

import unnamed.StringDecoder;

public class TrueViewExitListener implements QYExitDialog.ClickCallback {

    public final TrueViewPresenter trueViewPresenter;

    public TrueViewExitListener(TrueViewPresenter presenter) {
        this.trueViewPresenter = presenter;
    }

    @Override
    public void onClick(
            QYExitDialog dialog,
            QYExitDialog.ClickEvent click,
            ExposureInfo exposureInfo
    ) {

        switch (click.ordinal()) {
            case 2:
                String text2 = StringDecoder.decode("")
                        + System.currentTimeMillis();
                ((QyTrueViewActivity) TrueViewPresenter.getContext(trueViewPresenter)).exit(1);
                break;
            case 1:
                dialog.dismiss();
                break;
            case 0:
                ((QyTrueViewActivity) TrueViewPresenter.getContext(trueViewPresenter)).resumePlay();
                dialog.dismiss();
                break;
            case 3:
                trueViewPresenter.handleExposure(exposureInfo);
                break;
            default:
                break;
        }
    }
}
