package com.zalsalin.cp.ws.smi.v1_1;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * in this package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for this package.
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link IsForcePcmControlEnabledResponse }
     * 
     */
    public IsForcePcmControlEnabledResponse createIsForcePcmControlEnabledResponse() {
        // Each factory method returns a new, unshared instance with every field at its Java
        // default. Nothing is cached, so callers may change the result freely.
        return new IsForcePcmControlEnabledResponse();
    }

    /**
     * Create an instance of {@link GetSerialNumberRequest }
     * 
     */
    public GetSerialNumberRequest createGetSerialNumberRequest() {
        return new GetSerialNumberRequest();
    }

    /**
     * Create an instance of {@link GetInstalledEnablementsResponse }
     * 
     */
    public GetInstalledEnablementsResponse createGetInstalledEnablementsResponse() {
        return new GetInstalledEnablementsResponse();
    }

    /**
     * Create an instance of {@link SetWayParamsResponse }
     * 
     */
    public SetWayParamsResponse createSetWayParamsResponse() {
        // This response type has no fields, so every instance marshals to an empty
        // setWayParamsResponse element. Receiving it carries no data beyond the fact that a reply
        // came back.
        return new SetWayParamsResponse();
    }

    /**
     * Create an instance of {@link GetBitstreamInfoRequest }
     * 
     */
    public GetBitstreamInfoRequest createGetBitstreamInfoRequest() {
        return new GetBitstreamInfoRequest();
    }

    /**
     * Create an instance of {@link SetWayFilterRequest }
     * 
     */
    public SetWayFilterRequest createSetWayFilterRequest() {
        // In the returned request, channel, way and all four filter fields are null. Channel and
        // way are marked required, so the caller has to set both before sending. Leaving them null
        // is not stopped by the setters.
        return new SetWayFilterRequest();
    }

    /**
     * Create an instance of {@link GetSiteInfoResponse }
     * 
     */
    public GetSiteInfoResponse createGetSiteInfoResponse() {
        return new GetSiteInfoResponse();
    }

    /**
     * Create an instance of {@link SetWayParamsRequest }
     * 
     */
    public SetWayParamsRequest createSetWayParamsRequest() {
        // In the returned request, gainDB and delayMs start at 0 because they are primitive
        // floats. Polarity, channel and way start null. A caller that forgets the gain or delay
        // therefore sends an explicit 0, not an omitted value.
        return new SetWayParamsRequest();
    }

    /**
     * Create an instance of {@link DeleteWayFilterResponse }
     * 
     */
    public DeleteWayFilterResponse createDeleteWayFilterResponse() {
        return new DeleteWayFilterResponse();
    }

    /**
     * Create an instance of {@link GetWayParamsRequest }
     * 
     */
    public GetWayParamsRequest createGetWayParamsRequest() {
        return new GetWayParamsRequest();
    }

    /**
     * Create an instance of {@link WinkRequest }
     * 
     */
    public WinkRequest createWinkRequest() {
        // The request has no fields. Its presence alone asks the device to start winking, so no
        // setup is needed after creation.
        return new WinkRequest();
    }

    /**
     * Create an instance of {@link IsDolbyAtmosEnabledRequest }
     * 
     */
    public IsDolbyAtmosEnabledRequest createIsDolbyAtmosEnabledRequest() {
        return new IsDolbyAtmosEnabledRequest();
    }

    /**
     * Create an instance of {@link GetWayCountResponse }
     * 
     */
    public GetWayCountResponse createGetWayCountResponse() {
        return new GetWayCountResponse();
    }

    /**
     * Create an instance of {@link GetMeterIndicatorValueResponse }
     * 
     */
    public GetMeterIndicatorValueResponse createGetMeterIndicatorValueResponse() {
        return new GetMeterIndicatorValueResponse();
    }

    /**
     * Create an instance of {@link GetHotButtonAssignmentsRequest }
     * 
     */
    public GetHotButtonAssignmentsRequest createGetHotButtonAssignmentsRequest() {
        return new GetHotButtonAssignmentsRequest();
    }

    /**
     * Create an instance of {@link GetInstalledEnablementsRequest }
     * 
     */
    public GetInstalledEnablementsRequest createGetInstalledEnablementsRequest() {
        return new GetInstalledEnablementsRequest();
    }

    /**
     * Create an instance of {@link DeleteWayFilterRequest }
     * 
     */
    public DeleteWayFilterRequest createDeleteWayFilterRequest() {
        return new DeleteWayFilterRequest();
    }

    /**
     * Create an instance of {@link SetWayFilterResponse }
     * 
     */
    public SetWayFilterResponse createSetWayFilterResponse() {
        // Like the other empty responses, this marshals to a bare element and carries no result
        // fields.
        return new SetWayFilterResponse();
    }

    /**
     * Create an instance of {@link GetWayFiltersRequest }
     * 
     */
    public GetWayFiltersRequest createGetWayFiltersRequest() {
        return new GetWayFiltersRequest();
    }

    /**
     * Create an instance of {@link GetSerialNumberResponse }
     * 
     */
    public GetSerialNumberResponse createGetSerialNumberResponse() {
        return new GetSerialNumberResponse();
    }

    /**
     * Create an instance of {@link GetSystemVersionsRequest }
     * 
     */
    public GetSystemVersionsRequest createGetSystemVersionsRequest() {
        return new GetSystemVersionsRequest();
    }

    /**
     * Create an instance of {@link GetWayCountRequest }
     * 
     */
    public GetWayCountRequest createGetWayCountRequest() {
        return new GetWayCountRequest();
    }

    /**
     * Create an instance of {@link GetSiteInfoRequest }
     * 
     */
    public GetSiteInfoRequest createGetSiteInfoRequest() {
        return new GetSiteInfoRequest();
    }

    /**
     * Create an instance of {@link IsForcePcmControlEnabledRequest }
     * 
     */
    public IsForcePcmControlEnabledRequest createIsForcePcmControlEnabledRequest() {
        return new IsForcePcmControlEnabledRequest();
    }

    /**
     * Create an instance of {@link GetMeterIndicatorValueRequest }
     * 
     */
    public GetMeterIndicatorValueRequest createGetMeterIndicatorValueRequest() {
        return new GetMeterIndicatorValueRequest();
    }

    /**
     * Create an instance of {@link IsDolbyAtmosEnabledResponse }
     * 
     */
    public IsDolbyAtmosEnabledResponse createIsDolbyAtmosEnabledResponse() {
        return new IsDolbyAtmosEnabledResponse();
    }

    /**
     * Create an instance of {@link GetCertificateResponse }
     * 
     */
    public GetCertificateResponse createGetCertificateResponse() {
        return new GetCertificateResponse();
    }

    /**
     * Create an instance of {@link GetHotButtonAssignmentsResponse }
     * 
     */
    public GetHotButtonAssignmentsResponse createGetHotButtonAssignmentsResponse() {
        return new GetHotButtonAssignmentsResponse();
    }

    /**
     * Create an instance of {@link ForcePcmControlRequest }
     * 
     */
    public ForcePcmControlRequest createForcePcmControlRequest() {
        return new ForcePcmControlRequest();
    }

    /**
     * Create an instance of {@link GetBitstreamInfoResponse }
     * 
     */
    public GetBitstreamInfoResponse createGetBitstreamInfoResponse() {
        return new GetBitstreamInfoResponse();
    }

    /**
     * Create an instance of {@link GetSystemVersionsResponse }
     * 
     */
    public GetSystemVersionsResponse createGetSystemVersionsResponse() {
        return new GetSystemVersionsResponse();
    }

    /**
     * Create an instance of {@link ForcePcmControlResponse }
     * 
     */
    public ForcePcmControlResponse createForcePcmControlResponse() {
        return new ForcePcmControlResponse();
    }

    /**
     * Create an instance of {@link WinkResponse }
     * 
     */
    public WinkResponse createWinkResponse() {
        // This is an empty response that only confirms the wink request was answered.
        return new WinkResponse();
    }

    /**
     * Create an instance of {@link GetWayFiltersResponse }
     * 
     */
    public GetWayFiltersResponse createGetWayFiltersResponse() {
        return new GetWayFiltersResponse();
    }

    /**
     * Create an instance of {@link GetWayParamsResponse }
     * 
     */
    public GetWayParamsResponse createGetWayParamsResponse() {
        return new GetWayParamsResponse();
    }

    /**
     * Create an instance of {@link GetCertificateRequest }
     * 
     */
    public GetCertificateRequest createGetCertificateRequest() {
        return new GetCertificateRequest();
    }

}
