/*
 * Stand-in for IGAWorks' ADBrixInterface: only the custom cohort slots.
 */
package com.igaworks.adbrix.interfaces;

public interface ADBrixInterface {
    enum CohortVariable {
        COHORT_1, COHORT_2, COHORT_3
    }
}
