package com.norvabex.sspsdk.exposure;

import android.view.View;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.constant.ActionType;

import unnamed.lsd;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ExposureInfo {
    private ActionType type;
    private String position;
    private String title;
    private int actionType;
    private String extra;
    private float left = -999, top = -999, right = -999, bottom = -999;
    private View view;

    public void setBounds(float left, float top, float right, float bottom) {
        if (left != -999) this.left = left;
        if (top != -999) this.top = top;
        if (right != -999) this.right = right;
        if (bottom != -999) this.bottom = bottom;
    }

    public ActionType getType() {
        return type == null ? ActionType.NONE : type;
    }

    public String getPosition() {
        return position;
    }

    public View getView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    public String getExtra() {
        return extra;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    @Override
    public String toString() {
        return lsd.huren("") + type
                + lsd.huren("") + position
                + lsd.huren("") + title
                + lsd.huren("") + left
                + lsd.huren("") + top
                + lsd.huren("") + right
                + lsd.huren("") + bottom
                + lsd.huren("");
    }


    private ExposureInfo(Builder builder) {
        type = Builder.getType(builder);
        position = Builder.getPosition(builder);
        title = Builder.getTitle(builder);
        actionType = Builder.getActionType(builder);

        left = Builder.getLeft(builder);
        top = Builder.getTop(builder);
        right = Builder.getRight(builder);
        bottom = Builder.getBottom(builder);

        view = Builder.getView(builder);
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        switch (actionType) {
            case 5:
            case 7:
                this.actionType = 1;
                break;
            case 0:
                break;
            default:
                this.actionType = 2;
                break;
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPosition(float x, float y) {
        position = ((int) x) + lsd.huren("") + ((int) y);
    }

    public static final class Builder {
        private ActionType type;
        private String position;
        private String title;
        private int actionType;
        private float left = -999, top = -999, right = -999, bottom = -999;
        private View view;

        public static ActionType getType(Builder builder) {
            return builder.type;
        }

        public static String getPosition(Builder builder) {
            return builder.position;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static int getActionType(Builder builder) {
            return builder.actionType;
        }

        public static float getLeft(Builder builder) {
            return builder.left;
        }

        public static float getTop(Builder builder) {
            return builder.top;
        }

        public static float getRight(Builder builder) {
            return builder.right;
        }

        public static float getBottom(Builder builder) {
            return builder.bottom;
        }

        public static View getView(Builder builder) {
            return builder.view;
        }

        public Builder setType(ActionType type) {
            this.type = type;
            return this;
        }

        public Builder setPosition(float x, float y) {
            position = ((int) x) + lsd.huren("") + ((int) y);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setBounds(float left, float top, float right, float bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            return this;
        }

        public Builder setActionType(int actionType) {
            switch (actionType) {
                case 5:
                case 7:
                    this.actionType = 1;
                    break;
                case 0:
                    break;
                default:
                    this.actionType = 2;
                    break;
            }
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public ExposureInfo build() {
            return new ExposureInfo(this);
        }
    }
}
