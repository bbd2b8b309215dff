package unnamed;

import java.util.Date;

public class TimingHelper {

    public static void printLineA(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineB(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineC(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineD(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineE(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineF(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineG(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineH(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineI(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineJ(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public static void printLineK(String[] args) {
        System.out.println(StringDecoder.decode(""));
    }

    public void checkClockDriftAlpha() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getCurrentDateAlpha() {
        return new Date();
    }

    public void failWithCauseNine() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDateBeta() {
        return new Date();
    }

    public void failWithCauseTen() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithCauseEleven() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDateGamma() {
        return new Date();
    }

    public void failWithCauseTwelve() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getLaterDate() {
        return new Date();
    }

    public void failWithCauseThirteen() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockDriftBeta() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public void failWithCauseFourteen() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockDriftGamma() {
        long now = System.currentTimeMillis();
        if (System.currentTimeMillis() < now) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == now) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }

    public Date getEarlierDate() {
        return new Date();
    }

    public Date getOldDate() {
        return new Date();
    }

    public void failWithCauseFifteen() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failWithCauseSixteen() {
        try {
            throw new Exception(StringDecoder.decode(""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getCurrentDateEta() {
        return new Date();
    }

    public void spinEleven() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinTwelve() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinThirteen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinFourteen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinFifteen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinSixteen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinSeventeen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinEighteen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinNineteen() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinTwenty() {
        for (int i = 0; i < 10; i++) ;
    }

    public void spinTwentyOne() {
        for (int i = 0; i < 10; i++) ;
    }
}
