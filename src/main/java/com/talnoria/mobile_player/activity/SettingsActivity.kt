/*
 * Shows SettingsFragment under a data-bound toolbar whose title and navigation icon come from
 * SettingsViewModel LiveData. onCreate binds the layout and gets the activity-scoped view model.
 * It then fills the title and icon, wires the navigation click to finish, and places the fragment
 * in flSettingsFragment.
 */
package com.talnoria.mobile_player.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.talnoria.mobile_player.R
import com.talnoria.mobile_player.databinding.ActivitySettingsBinding
import com.talnoria.mobile_player.fragment.SettingsFragment
import com.talnoria.mobile_player.viewmodel.SettingsViewModel

class SettingsActivity : AppCompatActivity() {

    lateinit var binding: ActivitySettingsBinding
    lateinit var viewModel: SettingsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing 0 for both animations turns off the transition for this screen.
        overridePendingTransition(0, 0)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        // Without a lifecycle owner, the binding would not observe the LiveData fields, so the
        // title and icon would not show.
        binding.lifecycleOwner = this

        // Scoped to this activity, the same SettingsViewModel survives configuration changes.
        viewModel = ViewModelProvider(this).get(SettingsViewModel::class.java)
        binding.viewModel = viewModel

        initViewModel()
        initToolBar()

        val transaction = supportFragmentManager.beginTransaction()
        val fragment = SettingsFragment()
        Bundle()
        // replace removes any fragment already in the container, such as one restored after
        // recreation, so only one SettingsFragment is shown.
        transaction.replace(R.id.flSettingsFragment, fragment)
        transaction.commit()
    }

    private fun initViewModel() {
        viewModel.liveTitle.value = getString(R.string.fragment_title_settings)
        viewModel.liveNavigationIconID.value = R.drawable.selector_back_button
    }

    private fun initToolBar() {
        binding.includeToolbar.toolbar.let { toolbar ->
            viewModel.liveNavigationIconID.value = R.drawable.selector_back_button
            toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }
}
