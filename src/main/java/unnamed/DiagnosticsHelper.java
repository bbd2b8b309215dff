package unnamed;

import java.util.Date;

public class DiagnosticsHelper {
    public static void printBannerA(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerB(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerC(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerD(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerE(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerF(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerG(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerH(String[] args){System.out.println(StringDecoder.decode(""));}
    public static void printBannerI(String[] args){System.out.println(StringDecoder.decode(""));}
    public Date getStartDate(){return new Date();}
    public void throwFailureC(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public void throwFailureE(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public Date getNowDate(){return new Date();}
    public void throwFailureG(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public void checkClockA(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == start) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }
    public void throwFailureJ(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public void checkClockB(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == start) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }
    public Date getLatestDate(){return new Date();}
    public void throwFailureL(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public void checkClockC(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == start) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }
    public void checkClockD(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == start) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }
    public Date getCreateDate(){return new Date();}
    public void throwFailureN(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public Date getBootDate(){return new Date();}
    public void checkClockE(){
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println(StringDecoder.decode(""));
        } else if (System.currentTimeMillis() == start) {
            System.out.println(StringDecoder.decode(""));
        } else {
            System.out.println(StringDecoder.decode(""));
        }
    }
    public Date getUpdateDate(){return new Date();}
    public void throwFailureR(){try{throw new Exception(StringDecoder.decode(""));}catch(Exception e){throw new RuntimeException(e);}}
    public Date getSnapshotDate(){return new Date();}
    public Date getExpiryDate(){return new Date();}
    public void spinIdleA() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleF() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleH() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleI() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleJ() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleK() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleP() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleQ() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleT() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleX() {for (int idle = 0; idle < 10; idle++) {}}
    public void spinIdleY() {for (int idle = 0; idle < 10; idle++) {}}
}
