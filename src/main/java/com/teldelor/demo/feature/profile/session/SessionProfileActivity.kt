/*
 * Shows one session or exhibitor event, chosen by the id and type in the intent.
 * OnDemandSessionProfileViewModel loads it, and three flows drive the screen while it is started.
 * The session flow fills the title, description, track and tags, and the exhibitor flow fills the
 * exhibitor row. The expanded state flow shows or hides the categories. A tap on the categories
 * title goes back to the view model, and a tap on the exhibitor row opens the exhibitor's profile.
 */
package com.teldelor.demo.feature.profile.session

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.teldelor.demo.app.AppDelegate
import com.teldelor.demo.databinding.ActivitySessionProfileBinding
import com.teldelor.demo.feature.core.flags.FlagExhibitorProfile
import com.teldelor.demo.feature.profile.session.viewmodel.OnDemandSessionProfileViewModel
import com.teldelor.demo.profile.TagsExpandState
import com.teldelor.demo.tools.analytics.socket.models.AnalyticActionSocket
import com.teldelor.demo.tools.analytics.socket.types.ObjectType
import com.teldelor.demo.tools.db.entity.helpers.ExhibitoreventDbModel
import com.teldelor.demo.tools.db.entity.helpers.SessionDbModel
import com.teldelor.demo.tools.db.entity.common.TagSessionEntity
import com.teldelor.demo.ui.inflateTagSessionEntity
import com.teldelor.demo.ui.setOnSingleClickListener
import com.teldelor.libraries.utils.extension.getAppString
import kotlinx.coroutines.launch

/**
 * The profile of a session or exhibitor event, loaded by id: its track (when shown), title and
 * description, the exhibitor with its child-company label, and its categories, which a tap on
 * their title expands or collapses.
 */
class SessionProfileActivity : AppCompatActivity() {

    private val viewModel: OnDemandSessionProfileViewModel by viewModels {
        // The factory reads the extras on first access, so a missing id reads as 0 and a missing
        // type as the first entry, Session.
        val id = intent.getLongExtra(EXTRA_ID, 0)
        // The type travels as its ordinal, so intent() and this line must use the same entry
        // order.
        val type = SessionPresentType.entries[intent.getIntExtra(EXTRA_TYPE, 0)]
        OnDemandSessionProfileViewModel.ViewModelFactory(
            id, type, intent.getStringExtra(EXTRA_TITLE), AnalyticActionSocket.ViewAction(ObjectType.ExEvent, id, emptyList()),
            null, AppDelegate.instance.dbRepository,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySessionProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = intent.getStringExtra(EXTRA_TITLE)
        binding.categoriesTitle.setOnSingleClickListener { viewModel.toggleExpandedState() }
        binding.exhibitorContainer.setOnSingleClickListener {
            // Uses the exhibitor current at tap time; if none is loaded, the tap does nothing.
            viewModel.exhibitor.value.first?.let { FlagExhibitorProfile.showExhibitorProfileByAccountId(this, it.id, viewModel.analytic) }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Every collector except the last runs in its own child, because collect suspends
                // until its flow ends and all three have to run together.
                launch {
                    viewModel.session.collect { session ->
                        val (entity, type, tags) = when (session) {
                            is SessionDbModel -> Triple(session.session, session.type, session.tags)
                            is ExhibitoreventDbModel -> Triple(session.session, session.type, session.tags)
                            // A null session clears every field and leaves no categories.
                            null -> Triple(null, null, emptyList())
                        }
                        binding.sessionTitle.text = entity?.title
                        binding.description.text = entity?.info
                        binding.categoryTitle.text = type?.title
                        // The track label needs both a type and the event's track visibility
                        // setting.
                        binding.categoryTitle.isVisible = type != null && viewModel.trackVisibilityConfig
                        // The type comes first as a tag: a type Keynote with two tags gives three
                        // chips, with Keynote first.
                        val categories = listOfNotNull(type?.let { TagSessionEntity(it.id, it.title) }) + tags
                        binding.tags.inflateTagSessionEntity(layoutInflater, categories)
                        // Tells the view model whether there are any categories to expand or
                        // collapse.
                        viewModel.updateExpandedState(categories.isNotEmpty())
                    }
                }
                launch {
                    viewModel.exhibitor.collect { (exhibitor, childLabel) ->
                        binding.exhibitorContainer.isVisible = exhibitor != null
                        binding.exhibitorTitleTv.text = exhibitor?.toFullTitleLong()
                        binding.exhibitorLocation.text = childLabel?.let { getAppString(it) }
                        // The label line shows only when there is both an exhibitor and a child
                        // label.
                        binding.exhibitorLocation.isVisible = exhibitor != null && childLabel != null
                    }
                }
                viewModel.categoriesExpandedState.collect { state ->
                    binding.categoriesContainer.isVisible = state != TagsExpandState.None
                    binding.tags.isVisible = state == TagsExpandState.Expanded
                }
            }
        }
    }

    companion object {
        private const val EXTRA_ID = "SessionProfileActivity.id"
        private const val EXTRA_TYPE = "SessionProfileActivity.type"
        private const val EXTRA_TITLE = "SessionProfileActivity.title"

        /**
         * Builds the intent that the view model's factory reads back: the id, the type as its
         * ordinal, and the title.
         */
        fun intent(context: Context, id: Long, type: SessionPresentType, title: String?): Intent =
            Intent(context, SessionProfileActivity::class.java)
                .putExtra(EXTRA_ID, id).putExtra(EXTRA_TYPE, type.ordinal).putExtra(EXTRA_TITLE, title)
    }
}
