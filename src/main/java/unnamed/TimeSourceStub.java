package unnamed;

import java.util.Date;

public class TimeSourceStub {
    public void raiseAbort() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public Date getRelayDate() {
        return new Date();
    }

    public static void printAlertK(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void checkClockGlide() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void waitFour() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date getProbeDate() {
        return new Date();
    }

    public void waitThree() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date getOriginTime() {
        return new Date();
    }

    public Date getSliceTime() {
        return new Date();
    }

    public void raiseJam() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public void raiseSignal() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public void raiseFailure() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public void checkClockShift() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public static void printAlertQ(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public Date getBaseTime() {
        return new Date();
    }

    public static void printAlertO(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printAlertC(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public Date getSourceDate() {
        return new Date();
    }

    public static void printAlertE(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printAlertJ(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printAlertL(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printAlertN(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printAlertP(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void raiseFault() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

    }

    public static void printAlertM(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void waitTwo() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date getTraceDate() {
        return new Date();
    }

    public static void printAlertB(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printAlertG(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void checkClockRollover() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockHop() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void waitOne() {
        for (int i = 0; i < 10; i++) {}
    }

    public Date getMarkDate() {
        return new Date();
    }

    public Date getAnchorDate() {
        return new Date();
    }

    public void waitSeven() {
        for (int i = 0; i < 10; i++) {}
    }

    public void checkClockSettle() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void checkClockPhase() {
        long startTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < startTime) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == startTime) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void waitEight() {
        for (int i = 0; i < 10; i++) {}
    }

    public void waitFive() {
        for (int i = 0; i < 10; i++) {}
    }

    public void waitSix() {
        for (int i = 0; i < 10; i++) {}
    }
}
