/*
 * Hosts the main navigation graph and keeps the action bar in step with it: each destination
 * change sets the title and the Up arrow.
 */
package com.teldelor.demo.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.teldelor.demo.R

/** The app after the login: the main menu and the screens of the main graph, titled by the screen shown. */
class MainActivity : AppCompatActivity() {

    /**
     * Looked up on each access, so it works only once setContentView has put the nav host in
     * place.
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navController.addOnDestinationChangedListener { _, destination, _ ->
            title = destination.label ?: getString(R.string.app_name)
            // Up shows on every screen but the main menu.
            supportActionBar?.setDisplayHomeAsUpEnabled(destination.id != R.id.mainMenuFragment)
        }
    }

    /**
     * Falls back to the default handling when the graph cannot go up, e.g. at the main menu.
     */
    override fun onSupportNavigateUp(): Boolean = navController.navigateUp() || super.onSupportNavigateUp()
}
