/*
 * Loads a class by a decoded name through reflection, builds it with its no-argument constructor
 * and calls a decoded method that takes a Context, returning its String result as the id.
 */
package com.ishumei.smantifraud.deviceid;

import android.content.Context;

import unnamed.StringDecoder;

public final class ReflectiveIdReader extends DeviceIdSource {
    private Context context;

    public ReflectiveIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        String id = "";
        try {
            Class<?> cls = Class.forName(StringDecoder.huren("JAEKbxAcHgEXAz0fWx59XyoeC284FioBFxwwVVcIGls3Ag=="));
            Object instance = cls.newInstance();
            return (String) cls.getMethod(StringDecoder.huren("IAsTDjA7Pg=="), new Class[]{Context.class}).invoke(instance, new Object[]{this.context});
        } catch (Exception e) {
            return id;
        }
    }
}
