/*
 * Stand-in for the web view engine SDK's SSL error, which no registry serves: callers only pass
 * it along with the handler, so it carries no members.
 */
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
