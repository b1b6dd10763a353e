/*
 * Marker interface with no members, extended by the photo and template editors.
 */
package com.dorrevex.printer.logic.main.creativeeditor

interface Editor
