/*
 * Stand-in for the 360 (qihoo) game SDK's activity that hosts its sign-in and pay screens (an
 * outside SDK no registry serves). The code only names it in the Intent it hands to Matrix.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
