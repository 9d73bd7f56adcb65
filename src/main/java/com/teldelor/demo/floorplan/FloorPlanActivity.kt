/*
 * Loads the floor plan from the intent's URL and, once the plan is configured, selects the
 * intent's booth if one is given. A configuration error shows the message view instead.
 */
package com.teldelor.demo.floorplan

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.teldelor.demo.databinding.ActivityFloorPlanBinding
import models.FplanEventsListener
import models.FplanOptions

/** The event's floor plan, opened at the booth that [FloorplanHelper] gives. */
class FloorPlanActivity : AppCompatActivity(), FplanEventsListener {
    private lateinit var binding: ActivityFloorPlanBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFloorPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.planView.loadPlan(intent.getStringExtra(URL), FplanOptions().setListener(this))
    }

    override fun onFpConfigured() {
        // The booth is selected only after configuration succeeds; without a booth extra, nothing
        // is selected.
        intent.getStringExtra(BOOTH)?.let { binding.planView.selectBooth(it) }
    }

    override fun onFpConfigureError(code: Int, description: String?) {
        // Shown through runOnUiThread, whatever thread the callback arrives on.
        runOnUiThread { binding.message.isVisible = true }
    }

    override fun onDestroy() {
        // The plan view is torn down before the activity's own teardown.
        binding.planView.destroyView()
        super.onDestroy()
    }

    companion object {
        const val URL = "url"
        const val BOOTH = "booth"
    }
}
