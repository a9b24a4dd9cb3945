/*
 * Empty final class that declares no fields or methods.
 */
package com.talvario.sdk.companion.repository;

public final class CompanionRepositoryCache {
}
