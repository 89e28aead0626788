package com.pelnovik.tv.ui.screens

// Default per-item key / content type: none.
internal val DefaultItemKey: (Any?) -> Any? = { null }
