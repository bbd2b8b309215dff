package unnamed;

import java.util.Date;

public class Probe {
	public static void printLabel(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printNotice(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printWarning(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printStatus(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printHint(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printBanner(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printSummary(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printFooter(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printDetail(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printMessage(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printError(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printInfo(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}
	public static void printTrace(String[] args) {
		System.out.println(StringDecoder.decode(""));
		}

	public void compareClockFirst() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}
		
	public Date newDate() {
		return new Date();
		}

	public void compareClockSecond() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}

	public void compareClockThird() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}
		
	public Date newDateTwo() {
		return new Date();
		}

	public void compareClockFourth() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}
	public void throwWrappedFirst() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}

	public void throwWrappedSecond() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}

	public void throwWrappedThird() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}

	public void compareClockFifth() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}

	public void compareClockSixth() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}

	public void throwWrappedFourth() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}
		
	public Date newDateThree() {
		return new Date();
		}

	public void throwWrappedFifth() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}
		
	public Date newDateFour() {
		return new Date();
		}

	public void throwWrappedSixth() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}

	public void throwWrappedSeventh() {
		try {
			throw new Exception(StringDecoder.decode(""));
			}
		catch (Exception e) {
			throw new RuntimeException(e);
			}
		}

	public void compareClockSeventh() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}

	public void compareClockEighth() {
		long start = System.currentTimeMillis();
		if (System.currentTimeMillis() < start) {
			System.out.println(StringDecoder.decode(""));
			}
		else if (System.currentTimeMillis() == start) {
			System.out.println(StringDecoder.decode(""));
			}
		else {
			System.out.println(StringDecoder.decode(""));
			}
		}
	public Date newDateFive() {
		return new Date();
		}
	public Date newDateSix() {
		return new Date();
		}
	public void spinOne() {
		int i = 0;
		while (i < 10) {
			i++;
			}
		}
	public void spinTwo() {
		int i = 0;
		while (i < 10) {
			i++;
			}
		}
	public void spinThree() {
		int i = 0;
		while (i < 10) {
			i++;
			}
		}
	public void spinFour() {
		int i = 0;
		while (i < 10) {
			i++;
			}
		}
	public void spinFive() {
		int i = 0;
		while (i < 10) {
			i++;
			}
		}
	public void spinSix() {
		int i = 0;
		while (i < 10) {
			i++;
			}
		}
		
	}
