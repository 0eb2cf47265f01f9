/*
 * Models one tour: its text, media, flag and ID fields are stored as strings, and typed getters
 * parse them on each call. It also keeps the user's position in the tour in the pair
 * currentPlaceIndex and currentTourStop. startTour sets that pair first; startNextPlace, the skip
 * methods, setCurrentTourStop and endTour then move or reset it. Route geometry lives in the
 * coords string of "lat,lng" pairs joined by "|", parsed lazily into coordinateList. getDistance
 * sums that list for standard tours, and getDurationMinutes and getDurationHours build on
 * getDistance.
 */
package com.bribera.tourguide.models;

import android.location.Location;
import android.util.Log;

import app.view.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Tour implements Serializable {

    private String audio_oembed;
    private String audio_url;
    private List<Beacon> beacons;
    private List<Comment> comments;
    private String canonical;
    private List<String> categories;
    private String coords;
    private EncodedCoord encoded_coords;
    private String created;
    private Place currentTourStop;
    /**
     * Index into places of the current stop; the navigation methods update it together with
     * currentTourStop so the two refer to the same place.
     */
    private int currentPlaceIndex = 0;
    private String default_image;
    private String default_image_attribution;
    private String description;
    private String disallow_reorder;
    private String donations_email;
    private String donations_enabled;
    private String donations_url;
    private String driving_route;
    /**
     * Route length in meters, filled and cached by getDistance; a null or 0 value makes
     * getDistance compute it again.
     */
    private Double distance;
    private String distance_in_mi;
    private String hashtag;
    private String hashtag_enabled;
    private String id;
    private String is_private;
    private String lat;
    private String lng;
    private String mailing_list_enabled;
    private String media_base;
    private String modified;
    private String name;
    private String organization_id;
    private String organization_contact;
    private String organization_name;
    private List<Place> places;
    private String rating;
    private String subtitle;
    private String render_beacons;
    private String thumbnail_id;

    private String tour_complete_enabled;
    private String tour_complete_message;
    /**
     * Raw type text, matched case-insensitively by getTourType; unknown values count as STANDARD.
     */
    private String tour_type;

    public enum TourType {
        STANDARD,
        FREE_ROAM,
        DIRECTORY,
        EVENT,
        DRIVING
    }

    private String video_oembed;
    private String video_url;

    /**
     * Parsed form of coords, built on first use by getCoordinateList and dropped by setCoords;
     * being transient, it is not serialized and is rebuilt after the object is read back.
     */
    private transient List<Location> coordinateList;

    public Tour() {

    }

    /**
     * Reverses the stop order, renumbers the stops from 0 and reverses the coordinate pairs so the
     * map route runs the other way. Any exception, for example null places or coords, is logged
     * and stops the work where it occurred.
     */
    public void reverseOrder() {
        try {
            // Do reverse place order and reverse on map.
            Collections.sort(places, new Comparator<Place>() {
                @Override
                public int compare(Place b1, Place b2) {
                    // Higher stop numbers sort first, so stops 1, 2, 3 come out as 3, 2, 1.
                    return b2.getStopNumber() - b1.getStopNumber();
                }
            });

            // Update the stop numbers.
            for (int i = 0; i < places.size(); i++) {
                // After sorting, stops are renumbered by position: the order 3, 2, 1 becomes 0, 1,
                // 2.
                places.get(i).setStopNumber(Integer.toString(i));
            }

            // Update the coordinates.
            if (!this.coords.isEmpty() && this.coords.contains("|")) {
                String[] coordList = this.coords.split("\\|");
                String tmp;
                int i = 0, j = Math.min(coordList.length, coordList.length) - 1;
                // Swaps from both ends toward the middle: "a|b|c" becomes c, b, a, and the middle
                // element of an odd count stays put.
                while (j > i) {
                    tmp = coordList[j];
                    coordList[j] = coordList[i];
                    coordList[i] = tmp;
                    j--;
                    i++;
                }
                // Join the reversed pairs back with "|".
                String joined;
                if (coordList.length <= 0) {
                    joined = "";
                } else {
                    StringBuilder builder = new StringBuilder(coordList.length * 16);
                    for (int k = 0; k < coordList.length; k++) {
                        if (k > 0) {
                            builder.append("|");
                        }
                        if (coordList[k] != null) {
                            builder.append(coordList[k]);
                        }
                    }
                    joined = builder.toString();
                }
                // Goes through setCoords so the cached coordinateList is cleared and rebuilt from
                // the reversed string.
                this.setCoords(joined);
            }
        } catch (Exception ex) {
            Log.e("TOUR", ex.getMessage());
        }
    }

    /**
     * True when there is a place before the current one, that is, when currentPlaceIndex is at
     * least 1.
     */
    public boolean canSkipPlaceBack() {
        return (currentPlaceIndex - 1) >= 0 &&
                (currentPlaceIndex - 1) < places.size();
    }

    /**
     * Counts places already skipped or visited; skipping forward is allowed while that count is
     * below size minus 1. With 4 places and 2 done, 2 < 3 is true; with 3 done it is false.
     */
    public boolean canSkipPlaceForward() {
        int nonSkippedOrVisitedPlaces = 0;
        for (Place p : places) {
            if (p.getSkipped() || p.getVisited()) {
                nonSkippedOrVisitedPlaces++;
            }
        }
        return nonSkippedOrVisitedPlaces < (places.size() - 1);
    }

    public boolean disallowReorder() {
        return ViewUtils.parseBooleanString(disallow_reorder);
    }

    /**
     * Resets the position only; visited and skipped flags already set on places remain.
     */
    public void endTour() {
        currentPlaceIndex = 0;
        currentTourStop = null;
    }

    public String getAudioEmbed() {
        return audio_oembed;
    }

    public String getAudioUrl() {
        return audio_url;
    }

    /**
     * Linear search by ID using equals, so an Integer compares by value; returns null when no
     * beacon matches. The beacons list must be non-null.
     */
    public Beacon getBeaconById(Integer beaconId) {
        for (int i = 0; i < beacons.size(); i++) {
            if (beacons.get(i).getId().equals(beaconId)) {
                return beacons.get(i);
            }
        }
        return null;
    }

    public List<Beacon> getBeacons() {
        return beacons;
    }

    public String getCanonicalUrl() {
        return canonical;
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * Default search skips places marked skipped but still considers visited ones.
     */
    public Place getClosestPlace(Location currentPoint) {
        return getClosestPlace(currentPoint, false, true);
    }

    /**
     * Returns the nearest eligible place by Location.distanceTo, in meters. It returns null when
     * places is empty or every place is filtered out.
     */
    public Place getClosestPlace(Location currentPoint, boolean ignoreVisited, boolean ignoreSkipped) {
        if (places.isEmpty()) {
            return null;
        }

        Place closestPlace = null;
        float tmpDistance = 0;
        for (int i = 0; i < places.size(); i++) {
            // Filtered places are passed over before any distance is measured, so they never
            // become the first candidate.
            if ((ignoreVisited && places.get(i).getVisited()) ||
                    (ignoreSkipped && places.get(i).getSkipped())) {
                continue;
            } else if (closestPlace == null) {
                closestPlace = places.get(i);
                tmpDistance = places.get(i).getLocation().distanceTo(currentPoint);
            } else {
                float distance = places.get(i).getLocation().distanceTo(currentPoint);
                // A strict less-than keeps the earlier place in the list when two are equally
                // distant.
                if (distance < tmpDistance) {
                    closestPlace = places.get(i);
                    tmpDistance = distance;
                }
            }
        }

        return closestPlace;
    }

    public List<Comment> getComments() {
        return comments;
    }

    /**
     * Parses coords once and caches the result; later calls return the same list until setCoords
     * clears it. coords must be non-null, and each pair must hold two numeric parts, or the parse
     * throws.
     */
    public List<Location> getCoordinateList() {
        if (this.coordinateList == null) {
            ArrayList<Location> coordinateList = new ArrayList<>();
            if (!this.getCoords().isEmpty()) {
                String[] coordPairs = this.getCoords().split("\\|");
                for (int i = 0; i < coordPairs.length; i++) {
                    // Each pair is "lat,lng": the first part becomes the latitude and the second
                    // the longitude.
                    String[] coord = coordPairs[i].split(",");
                    Location location = new Location("");
                    location.setLatitude(Double.parseDouble(coord[0]));
                    location.setLongitude(Double.parseDouble(coord[1]));
                    coordinateList.add(location);
                }
            }
            this.coordinateList = coordinateList;
        }
        return this.coordinateList;
    }

    public String getCoords() {
        return coords;
    }

    public String getCreated() {
        return created;
    }

    public int getCurrentPlaceIndex() {
        return currentPlaceIndex;
    }

    public Place getCurrentTourStop() {
        return currentTourStop;
    }

    public String getDefaultImage() {
        return default_image;
    }

    public String getDefaultImageAttribution() {
        return default_image_attribution;
    }

    public String getDescription() {
        return description.trim();
    }

    /**
     * Computed only when the stored distance is null or 0, then cached in the field. Other tour
     * types have no route to measure: they keep the stored value, or 0 without one.
     */
    public double getDistance() {
        if (this.distance == null || this.distance == 0) {
            Double distance = 0.0;
            if (this.getTourType() == TourType.STANDARD) {
                List<Location> coordList = this.getCoordinateList();
                // Sums the gaps between consecutive points. On the last index get(i + 1) throws,
                // and the empty catch ends that step, so n points give n minus 1 gaps.
                for (int i = 0; i < coordList.size(); i++) {
                    try {
                        distance += coordList.get(i).distanceTo(coordList.get(i + 1));
                    } catch (Exception ex) {
                    }
                }
                this.distance = distance;
            } else if (this.getTourType() == TourType.FREE_ROAM) {
                // Works on a copy so the sort below does not change the order of the tour's own
                // places list, although distanceFromFirst is still written onto the shared Place
                // objects.
                ArrayList<Place> places = new ArrayList<>();
                for (Place p : this.places) {
                    places.add(p);
                }
                if (places.size() > 1) {
                    for (int i = 0; i < places.size(); i++) {
                        // Each place gets its straight-line distance from the first place, which
                        // gets 0 and so stays first after sorting.
                        float tmpDistance = places.get(0).getLocation().distanceTo(places.get(i).getLocation());
                        places.get(i).distanceFromFirst = tmpDistance;
                    }
                    // Orders places outward from the first place. Places lying 0, 300 and 100 m
                    // along a line become 0, 100, 300, and the sum below is 100 + 200 = 300 m.
                    Collections.sort(places, new Comparator<Place>() {
                        @Override
                        public int compare(Place b1, Place b2) {
                            return Float.compare(b1.distanceFromFirst, b2.distanceFromFirst);
                        }
                    });
                }
                for (int i = 0; i < places.size(); i++) {
                    try {
                        distance += places.get(i).getLocation().distanceTo(places.get(i + 1).getLocation());
                    } catch (Exception ex) {
                    }
                }
                this.distance = distance;
            } else {
                this.distance = distance;
            }
        }

        return this.distance;
    }

    public Double getDistanceFromMe() {
        if (distance_in_mi != null && !distance_in_mi.isEmpty()) {
            return Double.parseDouble(this.distance_in_mi);
        }
        return null;
    }

    public String getDonationsEmail() {
        return donations_email;
    }

    public boolean getDonationsEnabled() {
        return ViewUtils.parseBooleanString(donations_enabled);
    }

    public String getDonationsUrl() {
        return donations_url;
    }

    public String getDrivingRoute() {
        return driving_route;
    }

    public double getDurationHours() {
        // Converts minutes to hours, so 75 minutes gives 1.25; the value passes through float
        // before being widened back to double.
        return (float) (this.getDurationMinutes() / 60.0);
    }

    /**
     * Walking time plus check-ins: 4828 m is about 3 miles, which is 1 hour or 60 minutes after
     * rounding up. With 5 places that adds 15, for 75 minutes in total.
     */
    public int getDurationMinutes() {
        // 0.000621371 miles per meter / 3 miles hour * 60 minutes per hour.
        int miles = (int) Math.ceil((getDistance() * 0.000621371 / 3) * 60);
        if (this.getPlaces().size() > 0) {
            // 3 minutes per checkin.
            miles += this.getPlaces().size() * 3;
        }

        return miles;
    }

    public EncodedCoord getEncodedCoords() {
        return encoded_coords;
    }

    public Place getFirstPlace() {
        if (getPlaces().size() > 0) {
            return getPlaces().get(0);
        }
        return null;
    }

    public String getHashtag() {
        return hashtag;
    }

    public boolean getHashtagEnabled() {
        return ViewUtils.parseBooleanString(hashtag_enabled);
    }

    /**
     * Parsed on each call; a null or non-numeric id throws NumberFormatException, and the same
     * holds for getOrganizationId and getThumbnailId.
     */
    public Integer getId() {
        return Integer.parseInt(id);
    }

    public Double getLatitude() {
        if (lat != null && !lat.isEmpty()) {
            return Double.parseDouble(lat);
        }
        return null;
    }

    /**
     * Uses the tour's own lat and lng when both are present and non-empty. Otherwise it falls back
     * to the first place, and it returns null when there are no places.
     */
    public Location getLocation() {
        Location location = new Location("");
        if (lat != null && lng != null && !lat.isEmpty() && !lng.isEmpty()) {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lng));
        } else {
            // Fall back to the first place's coordinates.
            Place firstPlace = getFirstPlace();
            if (firstPlace == null) {
                return null;
            }
            location.setLatitude(Double.parseDouble(firstPlace.getLatitude()));
            location.setLongitude(Double.parseDouble(firstPlace.getLongitude()));
        }
        return location;
    }

    public Double getLongitude() {
        if (lng != null && !lng.isEmpty()) {
            return Double.parseDouble(lng);
        }
        return null;
    }

    public boolean getMailingListEnabled() {
        return ViewUtils.parseBooleanString(mailing_list_enabled);
    }

    public String getMediaBase() {
        return media_base;
    }

    public String getModified() {
        return modified;
    }

    public String getName() {
        return name.trim();
    }

    public Place getNextTourStop() {
        // Equivalent to currentPlaceIndex + 1 < size: with 3 places, index 1 returns places[2],
        // and index 2 returns null.
        if ((currentPlaceIndex + 1) + 1 <= places.size()) {
            return places.get(currentPlaceIndex + 1);
        }
        return null;
    }

    public String getOrganizationContact() {
        return organization_contact;
    }

    public int getOrganizationId() {
        return Integer.parseInt(organization_id);
    }

    public String getOrganizationName() {
        return organization_name;
    }

    public Place getPlaceById(Integer placeId) {
        for (int i = 0; i < places.size(); i++) {
            if (places.get(i).getId().equals(placeId)) {
                return places.get(i);
            }
        }
        return null;
    }

    public List<Place> getPlaces() {
        return places;
    }

    public String getRating() {
        return rating;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getThumbnailId() {
        return Integer.parseInt(thumbnail_id);
    }

    public boolean getTourCompleteEnabled() {
        return ViewUtils.parseBooleanString(tour_complete_enabled);
    }

    public String getTourCompleteMessage() {
        return tour_complete_message.trim();
    }

    public TourType getTourType() {
        // tour_type must be non-null, or toLowerCase throws; lowercasing lets "FREE_ROAM" and
        // "free_roam" both match.
        final String tourTypeCopy = tour_type.toLowerCase();
        switch (tourTypeCopy) {
            case "free_roam":
                return TourType.FREE_ROAM;
            // The stored value "general" maps to DIRECTORY; there is no "directory" case.
            case "general":
                return TourType.DIRECTORY;
            case "event":
                return TourType.EVENT;
            case "driving":
                return TourType.DRIVING;
        }
        return TourType.STANDARD;
    }

    /**
     * Display label for each type; the final return only runs if the switch matches no case.
     */
    public String getTourTypeText() {
        switch (this.getTourType()) {
            case EVENT:
                return "Event Directory";
            case FREE_ROAM:
                return "Free Roam Tour";
            case DIRECTORY:
                return "Directory";
            case STANDARD:
                return "Walking Tour";
            case DRIVING:
                return "Driving Tour";
        }
        return "Walking Tour";
    }

    public String getVideoEmbed() {
        return video_oembed;
    }

    public String getVideoUrl() {
        return video_url;
    }

    public boolean isFreeRoamTour() {
        return this.getTourType() == TourType.FREE_ROAM;
    }

    public boolean isPrivate() {
        return ViewUtils.parseBooleanString(is_private);
    }

    public boolean isStandardTour() {
        return this.getTourType() == TourType.STANDARD;
    }

    public void setAudioUrl(String url) {
        audio_url = url;
    }

    public void setBeacons(List<Beacon> beacons) {
        this.beacons = beacons;
    }

    public void setCanonicalUrl(String canonicalUrl) {
        this.canonical = canonicalUrl;
    }

    public void setCategories(List categories) {
        this.categories = categories;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setCoords(String coords) {
        this.coords = coords;
        // measured again from the new coordinates
        this.coordinateList = null;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Matches by reference, not equals. If tourStop is not one of the places, currentTourStop
     * changes but currentPlaceIndex keeps its old value.
     */
    public void setCurrentTourStop(Place tourStop) {
        currentTourStop = tourStop;
        for (int i = 0; i < places.size(); i++) {
            if (tourStop == places.get(i)) {
                currentPlaceIndex = i;
                break;
            }
        }
    }

    public void setDefaultImage(String default_image) {
        this.default_image = default_image;
    }

    public void setDefaultImageAttribution(String default_image_attribution) {
        this.default_image_attribution = default_image_attribution;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private void setDistanceFromMe(String distance) {
        distance_in_mi = distance;
    }

    public void setDonationsEmail(String donations_email) {
        this.donations_email = donations_email;
    }

    public void setDonationsEnabled(String donations_enabled) {
        this.donations_enabled = donations_enabled;
    }

    public void setDonationsUrl(String donations_url) {
        this.donations_url = donations_url;
    }

    public void setDrivingRoute(String driving_route) {
        this.driving_route = driving_route;
    }

    public void setEncodedCoords(EncodedCoord encoded_coords) {
        this.encoded_coords = encoded_coords;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public void setHashtagEnabled(String hashtag_enabled) {
        this.hashtag_enabled = hashtag_enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMailingListEnabled(String mailing_list_enabled) {
        this.mailing_list_enabled = mailing_list_enabled;
    }

    public void setMediaBase(String media_base) {
        this.media_base = media_base;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationContact(String organization_contact) {
        this.organization_contact = organization_contact;
    }

    public void setOrganizationId(String organization_id) {
        this.organization_id = organization_id;
    }

    public void setOrganizationName(String organization_name) {
        this.organization_name = organization_name;
    }

    public void setPlaces(List<Place> places) {
        this.places = places;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRenderBeacons(String render_beacons) {
        this.render_beacons = render_beacons;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setThumbnailId(String thumbnail_id) {
        this.thumbnail_id = thumbnail_id;
    }

    public void setTourCompleteEnabled(String tour_complete_enabled) {
        this.tour_complete_enabled = tour_complete_enabled;
    }

    public void setTourCompleteMessage(String tour_complete_message) {
        this.tour_complete_message = tour_complete_message;
    }

    public void setTourType(String tourType) {
        this.tour_type = tourType;
    }

    public void setVideoUrl(String video_url) {
        this.video_url = video_url;
    }

    public boolean shouldRenderBeacons() {
        return ViewUtils.parseBooleanString(this.render_beacons);
    }

    public void skipPlaceBack() {
        if (canSkipPlaceBack()) {
            // Pre-decrement moves the index back first, then reads the earlier place.
            currentTourStop = places.get(--currentPlaceIndex);
        }
    }

    /**
     * Marks the stop being left as skipped before advancing; on the last place it stays.
     * currentTourStop must be non-null, so startTour comes first.
     */
    public void skipPlaceForward() {
        if (canSkipPlaceForward() && (currentPlaceIndex + 1) < places.size()) {
            currentTourStop.setSkipped(true);
            currentTourStop = places.get(++currentPlaceIndex);
        }
    }

    /**
     * No bounds check of its own: placeIndex must be within 0 to size minus 1, or List.get throws
     * before either field changes.
     */
    public void skipToPlace(int placeIndex) {
        currentTourStop = places.get(placeIndex);
        currentPlaceIndex = placeIndex;
    }

    /**
     * Marks the current place visited, then advances. On the last place the position stays, but
     * the visited flag is still set.
     */
    public void startNextPlace() {
        places.get(currentPlaceIndex).setVisited(true);
        if (getCurrentPlaceIndex() + 1 < places.size()) {
            currentTourStop = places.get(++currentPlaceIndex);
        }
    }

    /**
     * places must be non-empty, or get(0) throws; this must run before skipPlaceForward, which
     * reads currentTourStop.
     */
    public void startTour() {
        // Set the current place to the first place on the list.
        currentPlaceIndex = 0;
        currentTourStop = places.get(currentPlaceIndex);
    }
}
