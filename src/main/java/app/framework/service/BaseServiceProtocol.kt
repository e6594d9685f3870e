package app.framework.service

/**
 * Common supertype of the service protocols that modules register with ServiceManager.
 */
interface BaseServiceProtocol
