package com.special.picturerecovery.util;

/**
 * The age windows found files are grouped by, for an age in milliseconds. The periods are the
 * windows of the results: 1 day, 1 week, 1 month, 1 year, then 3 days, 2 weeks, 3 months, 6 months.
 */
public final class AgeBuckets {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private static boolean within(long ageMs, long days) {
        return ageMs >= 0 && ageMs <= days * DAY;
    }

    /** The pictures the sampler keeps: at most a year old. */
    public static boolean isWithinRetention(long ageMs) {
        return isWithinOneYear(ageMs);
    }

    public static boolean isWithinOneDay(long ageMs) {
        return within(ageMs, 1);
    }

    public static boolean isWithinThreeDays(long ageMs) {
        return within(ageMs, 3);
    }

    public static boolean isWithinOneWeek(long ageMs) {
        return within(ageMs, 7);
    }

    public static boolean isWithinTwoWeeks(long ageMs) {
        return within(ageMs, 14);
    }

    public static boolean isWithinOneMonth(long ageMs) {
        return within(ageMs, 30);
    }

    public static boolean isWithinThreeMonths(long ageMs) {
        return within(ageMs, 90);
    }

    public static boolean isWithinSixMonths(long ageMs) {
        return within(ageMs, 180);
    }

    public static boolean isWithinOneYear(long ageMs) {
        return within(ageMs, 365);
    }

    public static boolean inFirstPeriod(long ageMs) {
        return isWithinOneDay(ageMs);
    }

    public static boolean inSecondPeriod(long ageMs) {
        return isWithinOneWeek(ageMs);
    }

    public static boolean inThirdPeriod(long ageMs) {
        return isWithinOneMonth(ageMs);
    }

    public static boolean inFourthPeriod(long ageMs) {
        return isWithinOneYear(ageMs);
    }

    public static boolean inFifthPeriod(long ageMs) {
        return isWithinThreeDays(ageMs);
    }

    public static boolean inSixthPeriod(long ageMs) {
        return isWithinTwoWeeks(ageMs);
    }

    public static boolean inSeventhPeriod(long ageMs) {
        return isWithinThreeMonths(ageMs);
    }

    public static boolean inEighthPeriod(long ageMs) {
        return isWithinSixMonths(ageMs);
    }
}
