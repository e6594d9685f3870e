package app.editor.span

/**
 * span角色标识
 */
interface SpanMarker
