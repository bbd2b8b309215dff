package com.ishumei.smantifraud.config;

import java.util.Map;
import java.util.Set;

/**
 * The remote config as {@link RemoteConfig} reads it: its numbers and switches, its rules and
 * options, the keys switched on, the text it was read from with its checksum, and where it came from.
 */
public final class ConfigData {
    private String source;
    /**
     * These have setters only; of all the numbers and switches, only disabled can be read back,
     * through isDisabled.
     */
    private int num1, num2, num3, num4, num5, num6, num7, num8;
    private boolean disabled, flag2, flag3, flag4, flag5, flag6;
    private Map<String, Rule> rules;
    private Map<String, Option> options;
    /**
     * Holds the keys whose switch is on.
     */
    private Set<String> trueKeys;
    private String raw;
    private String hash;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The config's first switch turns the SDK's collection off. */
    public boolean isDisabled() {
        return disabled;
    }

    public void setNum1(int v) { num1 = v; }
    public void setNum2(int v) { num2 = v; }
    public void setNum3(int v) { num3 = v; }
    public void setNum4(int v) { num4 = v; }
    public void setNum5(int v) { num5 = v; }
    public void setNum6(int v) { num6 = v; }
    public void setNum7(int v) { num7 = v; }
    public void setNum8(int v) { num8 = v; }
    /**
     * EventReporter reads this through isDisabled and sends nothing while it is true.
     */
    public void setDisabled(boolean v) { disabled = v; }
    public void setFlag2(boolean v) { flag2 = v; }
    public void setFlag3(boolean v) { flag3 = v; }
    public void setFlag4(boolean v) { flag4 = v; }
    public void setFlag5(boolean v) { flag5 = v; }
    public void setFlag6(boolean v) { flag6 = v; }

    public void setRules(Map<String, Rule> rules) {
        this.rules = rules;
    }

    public void setOptions(Map<String, Option> options) {
        this.options = options;
    }

    public void setTrueKeys(Set<String> trueKeys) {
        this.trueKeys = trueKeys;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    /** A rule: its key, its type (0 or 1) and its value. */
    public static final class Rule {
        private String key;
        private int type;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /** An option: its key and value. */
    public static final class Option {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
