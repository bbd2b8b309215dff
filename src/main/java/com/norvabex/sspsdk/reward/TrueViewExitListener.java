package com.norvabex.sspsdk.reward;

import com.norvabex.sspsdk.component.dialog.QYExitDialog;
import com.norvabex.sspsdk.exposure.ExposureInfo;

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

        switch (click) {
            case EXIT:
                String message = StringDecoder.decode("")
                        + System.currentTimeMillis();
                TrueViewPresenter.getActivity(trueViewPresenter).exit(1);
                break;
            case CANCEL:
                dialog.dismiss();
                break;
            case CONTINUE:
                TrueViewPresenter.getActivity(trueViewPresenter).resumePlay();
                dialog.dismiss();
                break;
            case AD_CLICK:
                trueViewPresenter.handleClick(exposureInfo);
                break;
            default:
                break;
        }
    }
}
