package com.veltevio.veltevio.ui.tabs

// Default content type of `items(...)`: every item shares the same (null) type.
object NoContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
