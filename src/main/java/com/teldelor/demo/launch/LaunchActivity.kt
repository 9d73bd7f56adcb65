package com.teldelor.demo.launch

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.teldelor.demo.R
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.launch.video_splash.SplashVideoFragment

/** The launcher: hosts the launch screens, starting with the splash video when the settings ask for it. */
class LaunchActivity : AppCompatActivity() {

    private val viewModel: LaunchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launch)
        if (savedInstanceState == null && AppDelegate.getInstance().commonSettings.splashType == 2) {
            supportFragmentManager.beginTransaction().replace(R.id.launchContainer, SplashVideoFragment()).commit()
        }
    }
}
