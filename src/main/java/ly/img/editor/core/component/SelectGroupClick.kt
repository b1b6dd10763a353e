package ly.img.editor.core.component

/* Anonymous function */
private class SelectGroupClick(
  private val onClick: CanvasMenu.ButtonScope.() -> Unit,
  private val buttonScope: CanvasMenu.ButtonScope,
) : Function0<Unit> {
  /**
   * Runs onClick with buttonScope as its receiver, as a no-argument function.
   */
  override operator fun invoke() {
    buttonScope.onClick()
  }
}
