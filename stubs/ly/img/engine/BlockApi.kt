// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) block API: only what the first commit's files call.
package ly.img.engine

import android.graphics.RectF
import java.nio.ByteBuffer

interface BlockApi {
    fun create(blockType: DesignBlockType): DesignBlock
    fun createShape(shapeType: ShapeType): DesignBlock
    fun createFill(fillType: FillType): DesignBlock
    fun isValid(block: DesignBlock): Boolean
    fun getType(block: DesignBlock): String
    fun findAll(): List<DesignBlock>
    fun findByType(blockType: DesignBlockType): List<DesignBlock>
    fun getChildren(block: DesignBlock): List<DesignBlock>
    fun appendChild(parent: DesignBlock, child: DesignBlock)
    fun destroy(block: DesignBlock)
    fun setName(block: DesignBlock, name: String)
    fun setKind(block: DesignBlock, kind: String)
    fun setAlwaysOnBottom(block: DesignBlock, enabled: Boolean)

    fun getName(block: DesignBlock): String
    fun getParent(block: DesignBlock): DesignBlock?
    fun findAllSelected(): List<DesignBlock>
    fun isAlwaysOnBottom(block: DesignBlock): Boolean
    fun getPositionX(block: DesignBlock): Float
    fun setPositionX(block: DesignBlock, value: Float)
    fun getPositionY(block: DesignBlock): Float
    fun setPositionY(block: DesignBlock, value: Float)
    fun getScreenSpaceBoundingBoxRect(blocks: List<DesignBlock>): RectF
    fun getCropRotation(block: DesignBlock): Float
    fun getCropScaleRatio(block: DesignBlock): Float
    fun getContentFillMode(block: DesignBlock): ContentFillMode
    fun getWidth(block: DesignBlock): Float
    fun setWidth(block: DesignBlock, value: Float)
    fun setWidthMode(block: DesignBlock, mode: SizeMode)
    fun getHeight(block: DesignBlock): Float
    fun setHeight(block: DesignBlock, value: Float)
    fun setHeightMode(block: DesignBlock, mode: SizeMode)
    fun getRotation(block: DesignBlock): Float
    fun getFlipHorizontal(block: DesignBlock): Boolean
    fun setFlipHorizontal(block: DesignBlock, flip: Boolean)
    fun getDuration(block: DesignBlock): Double

    fun supportsCrop(block: DesignBlock): Boolean
    fun getCropTranslationX(block: DesignBlock): Float
    fun getCropTranslationY(block: DesignBlock): Float

    fun setShape(block: DesignBlock, shape: DesignBlock)
    fun supportsFill(block: DesignBlock): Boolean
    fun getFill(block: DesignBlock): DesignBlock
    fun setFill(block: DesignBlock, fill: DesignBlock)
    fun supportsEffects(block: DesignBlock): Boolean
    fun getEffects(block: DesignBlock): List<DesignBlock>
    fun supportsBlur(block: DesignBlock): Boolean
    fun getBlur(block: DesignBlock): DesignBlock

    fun setScopeEnabled(block: DesignBlock, key: String, enabled: Boolean)
    fun isAllowedByScope(block: DesignBlock, key: String): Boolean

    fun setBoolean(block: DesignBlock, property: String, value: Boolean)
    fun getFloat(block: DesignBlock, property: String): Float
    fun getString(block: DesignBlock, property: String): String
    fun setString(block: DesignBlock, property: String, value: String)
    fun setEnum(block: DesignBlock, property: String, value: String)
    fun setColor(block: DesignBlock, property: String, value: Color)

    fun hasMetadata(block: DesignBlock, key: String): Boolean
    fun getMetadata(block: DesignBlock, key: String): String
    fun setMetadata(block: DesignBlock, key: String, value: String)

    suspend fun export(block: DesignBlock, mimeType: MimeType = MimeType.PNG): ByteBuffer
}
