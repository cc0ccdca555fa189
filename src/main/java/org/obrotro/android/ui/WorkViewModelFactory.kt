/*
 * Builds WorkViewModel instances for a ViewModelProvider, handing each one the mirror taken from
 * the shared AppContainer.
 */
package org.obrotro.android.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

import org.obrotro.android.app.AppContainer
import org.obrotro.android.ui.work.WorkViewModel

internal class WorkViewModelFactory(private val container: AppContainer) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked because a WorkViewModel is returned whatever modelClass asks for, and
     * extras are not read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T =
        WorkViewModel(container.mirror) as T
}
