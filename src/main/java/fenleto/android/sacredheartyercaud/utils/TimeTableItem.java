/*
 * Lets list entries report whether they are section headers; DayHeader always answers true.
 */
package fenleto.android.sacredheartyercaud.utils;

public interface TimeTableItem {
    boolean isSection();
}
