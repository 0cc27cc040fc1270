/*
 * Builds a RestTemplate on each get call that speaks JSON with snake_case property names and gives
 * up on slow connections or reads after 3 seconds. Nothing is cached, so a caller that wants to
 * reuse a template must keep the returned instance.
 */
package io.github.norvazo.client;

import com.fasterxml.jackson.databind.PropertyNamingStrategy;

import java.util.List;
import java.util.function.Supplier;

import lombok.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Data
public final class RestTemplateSupplier implements Supplier<RestTemplate> {

    private static final Logger log = LoggerFactory.getLogger(RestTemplateSupplier.class);

    @Override
    public RestTemplate get() {
        log.debug("Creating  mandrill RestTemplate");
        SimpleClientHttpRequestFactory requestFactory = new SimpleClientHttpRequestFactory();
        // Both timeouts are in milliseconds, so 3000 means 3 seconds.
        requestFactory.setConnectTimeout(3000);
        requestFactory.setReadTimeout(3000);

        MappingJackson2HttpMessageConverter jackson2HttpMessageConverter = new MappingJackson2HttpMessageConverter();
        // With SNAKE_CASE, a Java property such as fromEmail is written and read as from_email.
        jackson2HttpMessageConverter.getObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE);

        RestTemplate restTemplate = new RestTemplate(requestFactory);
        // Replaces the default converter list, so only Jackson JSON and plain strings are
        // supported, and Jackson is tried first for types it can handle.
        restTemplate.setMessageConverters(List.of(jackson2HttpMessageConverter, new StringHttpMessageConverter()));
        return restTemplate;
    }
}
