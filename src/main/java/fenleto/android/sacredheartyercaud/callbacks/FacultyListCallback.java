/*
 * Single-method callback that passes an ArrayList of ExamReport items to its implementer.
 */
package fenleto.android.sacredheartyercaud.callbacks;

import fenleto.android.sacredheartyercaud.utils.ExamReport;

import java.util.ArrayList;

public interface FacultyListCallback
{
    void onLoaded(ArrayList<ExamReport> reports);
}
