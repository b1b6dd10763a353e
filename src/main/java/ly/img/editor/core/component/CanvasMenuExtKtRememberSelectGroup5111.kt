package ly.img.editor.core.component

/* Anonymous function */
private class CanvasMenuExtKtRememberSelectGroup5111(
  private val onClick: CanvasMenu.ButtonScope.() -> Unit,
  private val thisRemember: CanvasMenu.ButtonScope,
) : Function0<Unit> {
  /**
   * Runs onClick with thisRemember as its receiver, as a no-argument function.
   */
  override operator fun invoke() {
    thisRemember.onClick()
  }
}
