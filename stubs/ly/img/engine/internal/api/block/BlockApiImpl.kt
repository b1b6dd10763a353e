// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) block API implementation: the stand-in engine never runs, so every call fails as on an engine that was not started.
package ly.img.engine.internal.api.block

import android.graphics.RectF
import ly.img.engine.BlockApi
import ly.img.engine.Color
import ly.img.engine.ContentFillMode
import ly.img.engine.DesignBlock
import ly.img.engine.DesignBlockType
import ly.img.engine.Engine
import ly.img.engine.FillType
import ly.img.engine.MimeType
import ly.img.engine.ShapeType
import ly.img.engine.SizeMode
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.engineNotRunning
import java.nio.ByteBuffer

/**
 * Each override throws EngineException without checking engine.isEngineRunning or calling sync, so
 * block calls fail even for an engine that reports itself running, whereas the engine's own block
 * API creates, reads and changes blocks once the engine has started.
 */
internal class BlockApiImpl(engine: Engine) : BaseApi<BlockNativeApi>(engine, BlockNativeApi), BlockApi {
    override fun create(blockType: DesignBlockType): DesignBlock = engineNotRunning()
    override fun createShape(shapeType: ShapeType): DesignBlock = engineNotRunning()
    override fun createFill(fillType: FillType): DesignBlock = engineNotRunning()
    override fun isValid(block: DesignBlock): Boolean = engineNotRunning()
    override fun getType(block: DesignBlock): String = engineNotRunning()
    override fun findAll(): List<DesignBlock> = engineNotRunning()
    override fun findByType(blockType: DesignBlockType): List<DesignBlock> = engineNotRunning()
    override fun getChildren(block: DesignBlock): List<DesignBlock> = engineNotRunning()
    override fun appendChild(parent: DesignBlock, child: DesignBlock): Unit = engineNotRunning()
    override fun destroy(block: DesignBlock): Unit = engineNotRunning()
    override fun setName(block: DesignBlock, name: String): Unit = engineNotRunning()
    override fun setKind(block: DesignBlock, kind: String): Unit = engineNotRunning()
    override fun setAlwaysOnBottom(block: DesignBlock, enabled: Boolean): Unit = engineNotRunning()

    override fun getName(block: DesignBlock): String = engineNotRunning()
    override fun getParent(block: DesignBlock): DesignBlock? = engineNotRunning()
    override fun findAllSelected(): List<DesignBlock> = engineNotRunning()
    override fun isAlwaysOnBottom(block: DesignBlock): Boolean = engineNotRunning()
    override fun getPositionX(block: DesignBlock): Float = engineNotRunning()
    override fun setPositionX(block: DesignBlock, value: Float): Unit = engineNotRunning()
    override fun getPositionY(block: DesignBlock): Float = engineNotRunning()
    override fun setPositionY(block: DesignBlock, value: Float): Unit = engineNotRunning()
    override fun getScreenSpaceBoundingBoxRect(blocks: List<DesignBlock>): RectF = engineNotRunning()
    override fun getCropRotation(block: DesignBlock): Float = engineNotRunning()
    override fun getCropScaleRatio(block: DesignBlock): Float = engineNotRunning()
    override fun getContentFillMode(block: DesignBlock): ContentFillMode = engineNotRunning()
    override fun getWidth(block: DesignBlock): Float = engineNotRunning()
    override fun setWidth(block: DesignBlock, value: Float): Unit = engineNotRunning()
    override fun setWidthMode(block: DesignBlock, mode: SizeMode): Unit = engineNotRunning()
    override fun getHeight(block: DesignBlock): Float = engineNotRunning()
    override fun setHeight(block: DesignBlock, value: Float): Unit = engineNotRunning()
    override fun setHeightMode(block: DesignBlock, mode: SizeMode): Unit = engineNotRunning()
    override fun getRotation(block: DesignBlock): Float = engineNotRunning()
    override fun getFlipHorizontal(block: DesignBlock): Boolean = engineNotRunning()
    override fun setFlipHorizontal(block: DesignBlock, flip: Boolean): Unit = engineNotRunning()
    override fun getDuration(block: DesignBlock): Double = engineNotRunning()

    override fun supportsCrop(block: DesignBlock): Boolean = engineNotRunning()
    override fun getCropTranslationX(block: DesignBlock): Float = engineNotRunning()
    override fun getCropTranslationY(block: DesignBlock): Float = engineNotRunning()

    override fun setShape(block: DesignBlock, shape: DesignBlock): Unit = engineNotRunning()
    override fun supportsFill(block: DesignBlock): Boolean = engineNotRunning()
    override fun getFill(block: DesignBlock): DesignBlock = engineNotRunning()
    override fun setFill(block: DesignBlock, fill: DesignBlock): Unit = engineNotRunning()
    override fun supportsEffects(block: DesignBlock): Boolean = engineNotRunning()
    override fun getEffects(block: DesignBlock): List<DesignBlock> = engineNotRunning()
    override fun supportsBlur(block: DesignBlock): Boolean = engineNotRunning()
    override fun getBlur(block: DesignBlock): DesignBlock = engineNotRunning()

    override fun setScopeEnabled(block: DesignBlock, key: String, enabled: Boolean): Unit = engineNotRunning()
    override fun isAllowedByScope(block: DesignBlock, key: String): Boolean = engineNotRunning()

    override fun setBoolean(block: DesignBlock, property: String, value: Boolean): Unit = engineNotRunning()
    override fun getFloat(block: DesignBlock, property: String): Float = engineNotRunning()
    override fun getString(block: DesignBlock, property: String): String = engineNotRunning()
    override fun setString(block: DesignBlock, property: String, value: String): Unit = engineNotRunning()
    override fun setEnum(block: DesignBlock, property: String, value: String): Unit = engineNotRunning()
    override fun setColor(block: DesignBlock, property: String, value: Color): Unit = engineNotRunning()

    override fun hasMetadata(block: DesignBlock, key: String): Boolean = engineNotRunning()
    override fun getMetadata(block: DesignBlock, key: String): String = engineNotRunning()
    override fun setMetadata(block: DesignBlock, key: String, value: String): Unit = engineNotRunning()

    override suspend fun export(block: DesignBlock, mimeType: MimeType): ByteBuffer = engineNotRunning()
}
