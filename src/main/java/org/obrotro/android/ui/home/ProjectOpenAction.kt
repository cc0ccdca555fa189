/*
 * When invoked, the callback passes the captured project's cwd to onOpenProject.
 */
package org.obrotro.android.ui.home

import org.obrotro.android.domain.work.ProjectDigest

internal class ProjectOpenAction(private val onOpenProject: (String) -> Unit, private val project: ProjectDigest) : () -> Unit {
    override fun invoke() = onOpenProject(project.cwd)

}
