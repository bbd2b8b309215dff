package unnamed;

import java.util.Date;

public class ClockDiagnostics {
    public static void printHelp(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printVersion(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printUsage(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printError(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printWarning(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public Date createDate() {
        return new Date();
    }

    public Date createTimestamp() {
        return new Date();
    }

    public void verifyClockOrder() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void failWithCause() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void verifyClockBackward() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void failOnError() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void failOnException() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public Date createStamp() {
        return new Date();
    }

    public void failOnTimeout() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void failOnRetry() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public Date createLogDate() {
        return new Date();
    }

    public void verifyClockSteady() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void failOnNetwork() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public Date createNowDate() {
        return new Date();
    }

    public void failOnLoad() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public Date createBootDate() {
        return new Date();
    }

    public void verifyClockJitter() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date createPlainDate() {
        return new Date();
    }

    public Date createDefaultDate() {
        return new Date();
    }

    public void verifyClockDrift() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void verifyClockSkew() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void failOnIo() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void verifyClockTicks() {
        long earlier = System.currentTimeMillis();
        long later = System.currentTimeMillis();
        if (later < earlier) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == earlier) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date createRecordDate() {
        return new Date();
    }

    public Date createSessionDate() {
        return new Date();
    }

    public Date createEpochDate() {
        return new Date();
    }

    public Date createCowDate() {
        return new Date();
    }

    public void failOnParse() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void spinWait() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void spinBrief() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void spinMedium() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void waitLoop() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void spinLong() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void burnCycles() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void sleepLoop() {
        for (int i = 0; i < 10; ++i) {
        }
    }
}
