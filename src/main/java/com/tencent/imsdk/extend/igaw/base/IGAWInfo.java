/*
 * Public int codes for gender (female 1, male 2) and for custom cohorts 1 to 3, declared static
 * but not final.
 */
package com.tencent.imsdk.extend.igaw.base;

public class IGAWInfo {
    public static int IMSDK_Gender_Female = 1;

    public static int IMSDK_Gender_Male = 2;

    public static int IMSDK_CustomCohort_CustomCohort1 = 1;

    public static int IMSDK_CustomCohort_CustomCohort2 = 2;

    public static int IMSDK_CustomCohort_CustomCohort3 = 3;
}
