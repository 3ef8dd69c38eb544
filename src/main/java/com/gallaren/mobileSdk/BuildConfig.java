package com.gallaren.mobileSdk;

import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;

import unnamed.StringCipherState;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME;
  public static final String BUILD_TYPE;
    private static int state = 1;
    private static int lastState;
    private static char key0;
    private static char key1;
    private static char key2;
    private static char key3;
    
    static
    {
        BuildConfig.initKeys();
        BUILD_TYPE = BuildConfig.decrypt("", 6 - TextUtils.indexOf("", '0', 0)).intern();
        double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        LIBRARY_PACKAGE_NAME = BuildConfig.decrypt("", 17 - (quartSec > 0.0D ? 1 : (quartSec == 0.0D ? 0 : -1))).intern();
        int next = state + 77;
        lastState = next % 128;
        if (next % 2 != 0)
        {
            throw new NullPointerException();
        }
    }
    
    static void initKeys()
    {
        key0 = '\ubcad';
        key3 = '\u3c09';
        key1 = '\ubee1';
        key2 = '\ub603';
    }

    // Decodes the encoded chars pairwise in 16 rounds using the four key chars.
    private static String decrypt(String encoded, int length)
    {
        char[] objects = encoded != null ? encoded.toCharArray() : null;
        synchronized (StringCipherState.lock)
        {
          char[] objects1 = new char[objects.length];
          StringCipherState.position = 0;
          char[] objects3 = new char[2];
          while (StringCipherState.position < objects.length)
          {
            objects3[0] = objects[StringCipherState.position];
            objects3[1] = objects[(StringCipherState.position + 1)];
            int sum = 58224;
            for (int i = 0; i < 16; i++) {
              objects3[1] = (char)(objects3[1] - (objects3[0] + sum ^ (objects3[0] << 4) + key2 ^ (objects3[0] >>> 5) + key3));
              objects3[0] = (char)(objects3[0] - (objects3[1] + sum ^ (objects3[1] << 4) + key0 ^ (objects3[1] >>> 5) + key1));
              sum -= 40503;
            } 
            objects1[StringCipherState.position] = objects3[0];
            objects1[(StringCipherState.position + 1)] = objects3[1];
            StringCipherState.position += 2;
          } 
          return new String(objects1, 0, length);
        }
    }
}
