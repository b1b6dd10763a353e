/*
 * Makes PolaroidAction another name for MainAction, so CoreAction implements MainAction.
 */
package com.dorrevex.printer.logic.main

typealias PolaroidAction = MainAction
