package unnamed;

import java.util.Date;

public class LoggingDiagnostics {
    public static void printNotice(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printMessage(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printDebug(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLine(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printTrace(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printInfo(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printFatal(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printDetail(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printSummary(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printReport(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public Date createSnapshot() {
        return new Date();
    }

    public void failOnDecode() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void failOnEncode() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void verifyClockSpan() {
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

    public Date createBaseDate() {
        return new Date();
    }

    public Date createTraceDate() {
        return new Date();
    }

    public void failOnHandshake() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public Date createEventDate() {
        return new Date();
    }

    public Date createLogStamp() {
        return new Date();
    }

    public Date createInitDate() {
        return new Date();
    }

    public Date createMarkDate() {
        return new Date();
    }

    public void failOnAuth() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void failOnState() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void verifyClockPhase() {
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

    public void failOnPlan() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public Date createFrameDate() {
        return new Date();
    }

    public void failOnQueue() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void failOnFlow() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void failOnWrite() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void verifyClockRate() {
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

    public Date createSunDate() {
        return new Date();
    }

    public void failOnRead() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
    }

    public void spinOnce() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void spinTwice() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void spinThrice() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void spinLoop() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void pauseLoop() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void sleepShort() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void sleepLong() {
        for (int i = 0; i < 10; ++i) {
        }
    }

    public void idleWait() {
        for (int i = 0; i < 10; ++i) {
        }
    }
}
