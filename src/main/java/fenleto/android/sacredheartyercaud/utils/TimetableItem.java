package fenleto.android.sacredheartyercaud.utils;

/**
 * DayHeaderItem implements this and always reports a section.
 */
public interface TimetableItem {
    boolean isSection();
}
