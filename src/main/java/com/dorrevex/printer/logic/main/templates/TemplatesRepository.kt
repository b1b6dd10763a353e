/*
 * Declares an empty interface with no members, usable only as a type.
 */
package com.dorrevex.printer.logic.main.templates

interface TemplatesRepository
