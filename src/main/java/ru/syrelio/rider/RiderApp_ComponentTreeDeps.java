/*
 * An empty final class with no fields or methods.
 */
package ru.syrelio.rider;

public final class RiderApp_ComponentTreeDeps {
}
