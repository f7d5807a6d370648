/*
 * A project-level service with an empty dispose; getInstance returns the one instance held by the
 * project's service container, so it lives as long as the project.
 */
package org.jetbrains.plugins.cucumber.javascript;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;

@Service(Service.Level.PROJECT)
public final class CucumberJavaScriptDisposable implements Disposable {
  @Override
  public void dispose() {
  }

  public static CucumberJavaScriptDisposable getInstance(Project project) {
    return project.getService(CucumberJavaScriptDisposable.class);
  }
}
