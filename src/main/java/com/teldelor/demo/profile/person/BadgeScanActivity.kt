/*
 * Sends a typed or scanned badge code to the person profile screen.
 */
package com.teldelor.demo.profile.person

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.teldelor.demo.R
import com.teldelor.demo.databinding.ActivityBadgeScanBinding

/** The badge scan entry: takes a badge's code (as a scanner would read it) and opens that person's profile. */
class BadgeScanActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBadgeScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTitle(R.string.badge_scan)
        binding.lookUp.setOnClickListener {
            // Trims the code and ignores an empty one; the profile opens with id -1 so that it
            // looks the person up by the code, e.g. " A12 " opens the lookup for "A12".
            binding.code.text.toString().trim().takeIf { it.isNotEmpty() }
                ?.let { startActivity(PersonProfileActivity.intent(this, -1, it, fromScan = true)) }
        }
    }
}
