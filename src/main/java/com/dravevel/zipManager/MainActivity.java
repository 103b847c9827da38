/*
 * An empty Activity that only runs the base onCreate.
 */
package com.dravevel.zipManager;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity 
{
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
	
}
