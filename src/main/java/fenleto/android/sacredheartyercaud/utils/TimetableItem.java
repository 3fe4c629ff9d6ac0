package fenleto.android.sacredheartyercaud.utils;

/**
 * DayHeaderItem implements this and always reports confirmed.
 */
public interface TimetableItem {
    boolean isConfirmed();
}
