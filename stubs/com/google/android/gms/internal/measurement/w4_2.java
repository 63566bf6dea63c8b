// Stand-in for GMS measurement's Gservices read failure (obfuscated w4_2).
package com.google.android.gms.internal.measurement;

public class w4_2 extends Exception {
}
