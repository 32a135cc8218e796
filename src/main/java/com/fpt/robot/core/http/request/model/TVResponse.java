/*
 * Response subtype that adds no fields of its own.
 */
package com.fpt.robot.core.http.request.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TVResponse extends Response{
}
