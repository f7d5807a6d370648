// Stand-in for the host IDE's API.
package org.jetbrains.plugins.cucumber.psi

/** A step of a Gherkin scenario: its keyword ("Given") and its text. */
class GherkinStep(val keyword: String, val name: String)
