/*
 * Empty settings model with no members.
 */
package novel.settings

class CommonConfig
