package com.norvabex.sspsdk.exposure;

import com.norvabex.sspsdk.player.RollView;

/**
 * Releases a roll ad's view and its player once the roll has ended.
 */
public class RollViewReleaser implements Runnable {
    private final RollAdPresenter presenter;

    public RollViewReleaser(RollAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        RollView rollView = RollAdPresenter.getRollViewOf(presenter);
        // A missing view skips only the release; the detach call below runs either way.
        if (rollView != null) {
            rollView.release();
        }
        RollAdPresenter.detachRollView(presenter, null);
    }
}
